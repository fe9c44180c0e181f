package unnamed;

import javax.microedition.lcdui.Canvas;

// circular buffer of key events: type 0 is a press, 1 a release
public final class KeyQueue {
   private byte[] types = new byte[50];
   private char[] chars = new char[50];
   private int head;
   private int tail = 0;
   public int lastType;
   private char lastChar;
   public boolean hasKeys;
   private static int lastKeyCode;

   public KeyQueue() {
      this.head = 0;
      this.hasKeys = false;
   }

   public static int getLastKeyCode() {
      return lastKeyCode;
   }

   public final synchronized char nextChar() {
      if (!this.hasKeys) {
         return '\uffff';
      } else {
         this.lastType = this.types[this.head];
         this.lastChar = this.chars[this.head];
         ++this.head;
         if (this.head == 50) {
            this.head = 0;
         }

         this.hasKeys = this.head != this.tail;
         return this.lastChar;
      }
   }

   public final synchronized void clear() {
      this.head = this.tail;
      this.hasKeys = false;
   }

   private void enqueue(byte type, char key) {
      this.chars[this.tail] = key;
      this.types[this.tail] = type;
      ++this.tail;
      if (this.tail == 50) {
         this.tail = 0;
      }

      this.hasKeys = true;
   }

   public final synchronized void keyPressed(int keyCode) {
      lastKeyCode = keyCode;
      int digit;
      if ((digit = digitOf(keyCode)) != -1) {
         this.enqueue((byte)0, "0123456789*#".charAt(digit));
      } else {
         char c;
         if ((c = gameKeyChar(keyCode)) != '\uffff') {
            this.enqueue((byte)0, c);
         }
      }
   }

   public final synchronized void keyReleased(int keyCode) {
      lastKeyCode = keyCode;
      int digit;
      if ((digit = digitOf(keyCode)) != -1) {
         this.enqueue((byte)1, "0123456789*#".charAt(digit));
      } else {
         char c;
         if ((c = gameKeyChar(keyCode)) != '\uffff') {
            this.enqueue((byte)1, c);
         }
      }
   }

   private static int digitOf(int keyCode) {
      switch(keyCode) {
      case Canvas.KEY_POUND:
         return 11;
      case Canvas.KEY_STAR:
         return 10;
      case Canvas.KEY_NUM0:
         return 0;
      case Canvas.KEY_NUM1:
         return 1;
      case Canvas.KEY_NUM2:
         return 2;
      case Canvas.KEY_NUM3:
         return 3;
      case Canvas.KEY_NUM4:
         return 4;
      case Canvas.KEY_NUM5:
         return 5;
      case Canvas.KEY_NUM6:
         return 6;
      case Canvas.KEY_NUM7:
         return 7;
      case Canvas.KEY_NUM8:
         return 8;
      case Canvas.KEY_NUM9:
         return 9;
      default:
         return -1;
      }
   }

   private static char gameKeyChar(int keyCode) {
      switch(keyCode) {
      case -8:
         return '\u0007';
      case -7:
         return '\u0001';
      case -6:
         return '\u0000';
      case -5:
         return '\u0002';
      case -4:
         return '\u0004';
      case -3:
         return '\u0003';
      case -2:
         return '\u0006';
      case -1:
         return '\u0005';
      default:
         return '\uffff';
      }
   }
}
