{"status": 0, "data": {"firmwareId": "9", "version": "2.1.0", "needUpdate": "true", "filePath": "http://localhost:8765/files/w12-2.1.0.bin"}}
