{"status": "0", "data": {"owmKey": "example-key", "expiry": "", "time": ""}}
