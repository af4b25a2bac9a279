{"status": 0, "data": {"filePath": "http://localhost:8765/files/agps.bin"}}
