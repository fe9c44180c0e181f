package unnamed;

import javax.microedition.lcdui.Canvas;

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
        lastType = this.types[this.readIndex];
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
        int digit = this.keyToDigit(code);
        if (digit != -1) {
            push((byte)0, "0123456789*#".charAt(digit));
        } else {
            char special = this.keyToSpecial(code);
            if (special != 0xFFFF)
                push((byte)0, special);
        }
    }

    public final synchronized void release(int code) {
        
        lastCode = code;
        int digit = this.keyToDigit(code);
        if (digit != -1) {
            push((byte)1, "0123456789*#".charAt(digit));
        } else {
            char special = this.keyToSpecial(code);
            if (special != 0xFFFF)
                push((byte)1, special);
        }
    }

    private static int keyToDigit(int code) {
        
        switch (code) {
        case Canvas.KEY_NUM0: return 0;
        case Canvas.KEY_NUM1: return 1;
        case Canvas.KEY_NUM2: return 2;
        case Canvas.KEY_NUM3: return 3;
        case Canvas.KEY_NUM4: return 4;
        case Canvas.KEY_NUM5: return 5;
        case Canvas.KEY_NUM6: return 6;
        case Canvas.KEY_NUM7: return 7;
        case Canvas.KEY_NUM8: return 8;
        case Canvas.KEY_NUM9: return 9;
        case Canvas.KEY_STAR: return 10;
        case Canvas.KEY_POUND: return 11;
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
