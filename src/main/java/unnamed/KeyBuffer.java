package unnamed;

public final class KeyBuffer {
    
    private byte[] types;
    private char[] chars;
    private int readIndex, writeIndex;
    public int lastType;
    private char lastKey;
    public boolean hasKey;
    private static int lastCode;
    
    public KeyBuffer() {
        types = new byte[50];
        chars = new char[50];
        readIndex = 0;
        writeIndex = 0;
        hasKey = false;
    }
    
    public static int getLastCode() {
        return lastCode;
    }
    
    public final synchronized char read() {
        
        if (!this.hasKey) return 0xFFFF;
        lastType = (int)this.types[this.readIndex];
        this.lastKey =  this.chars[this.readIndex];
        
        this.readIndex++;
        if (readIndex == 50)
            readIndex = 0;
        this.hasKey = readIndex != writeIndex;
        return this.lastKey;
    }

    public final synchronized void reset() {
        
        this.readIndex = this.writeIndex;
        this.hasKey = false;
    }

    private void push(byte type, char key) {
        this.chars[this.writeIndex] = key;
        this.types[this.writeIndex] = type;
        this.writeIndex++;
        if (this.writeIndex == 50)
            this.writeIndex = 0;
        this.hasKey = true;
    }

    public final synchronized void press(int code) {
        
        lastCode = code;
        int db = this.keyToDigit(code);
        if (db != -1) {
            push((byte)0, "0123456789*#".charAt(db));
        } else {
            char special = this.keyToSpecial(code);
            if (special != 0xFFFF)
                push((byte)0, special);
        }
    }

    public final synchronized void hold(int code) {
        
        lastCode = code;
        int db = this.keyToDigit(code);
        if (db != -1) {
            push((byte)1, "0123456789*#".charAt(db));
        } else {
            char special = this.keyToSpecial(code);
            if (special != 0xFFFF)
                push((byte)1, special);
        }
    }

    private static int keyToDigit(int code) {
        
        switch (code) {
        case 48: return 0;
        case 49: return 1;
        case 50: return 2;
        case 51: return 3;
        case 52: return 4;
        case 53: return 5;
        case 54: return 6;
        case 55: return 7;
        case 56: return 8;
        case 57: return 9;
        case 42: return 10;
        case 35: return 11;
        default: return -1;
        }
    }

    // negative device key codes for navigation and soft keys
    private static char keyToSpecial(int code) {
        
        switch (code) {
        case -6: return '\u0000';
        case -7: return '\u0001';
        case -5: return '\u0002';
        case -3: return '\u0003';
        case -4: return '\u0004';
        case -1: return '\u0005';
        case -2: return '\u0006';
        case -8: return '\u0007';
        default: return '\uFFFF';
        }
    }
}
