error: file not found: one.txt
