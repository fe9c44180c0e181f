/*
 * Reads named entries out of packed resource files. The constructor loads an index from "/res0"
 * once. readBytes, openStream and loadImage then look a name up in that index and read from "/res"
 * plus the entry's archive number, skipping to its offset.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class ResourceArchive {

    private int entryCount;
    private String[] names;
    private byte[] archiveIndex;
    private short[] sizes;
    private int[] offsets;

    public ResourceArchive() {
        readIndex();
    }

    // "/res0" holds the index: per entry its name, archive number, size and offset
    private void readIndex() {
        // Any exception ends reading silently, leaving the fields filled as far as reading got.
        try {
            DataInputStream stream = new DataInputStream(GameCanvas.getResourceStream(getClass(), "/res0"));
            byte[] buffer = new byte[256];
            // The leading short is read and discarded, and the entry count is an unsigned byte, so
            // there are at most 255 entries.
            stream.readShort();
            entryCount = stream.readUnsignedByte();
            names = new String[entryCount];
            archiveIndex = new byte[entryCount];
            sizes = new short[entryCount];
            offsets = new int[entryCount];
            for (int i = 0; i < entryCount; i++) {
                // The name length is an unsigned byte, so it always fits the 256-byte buffer;
                // names use the platform default charset.
                int length = stream.readUnsignedByte();
                stream.readFully(buffer, 0, length);
                names[i] = new String(buffer, 0, length);
                archiveIndex[i] = (byte) stream.readUnsignedByte();
                sizes[i] = stream.readShort();
                offsets[i] = stream.readInt();
            }
            stream.close();
        } catch (Exception e) {
        }
    }

    /**
     * A linear search returns the first matching entry, or -1.
     */
    private int indexOf(String name) {
        for (int i = 0; i < entryCount; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public final byte[] readBytes(String name) {
        try {
            // An unknown name yields -1, whose array access throws and is caught, so null is
            // returned.
            int index = indexOf(name);
            DataInputStream stream = new DataInputStream(GameCanvas.getResourceStream(getClass(), new StringBuffer().append("/res").append(archiveIndex[index]).toString()));
            stream.skipBytes(offsets[index]);
            byte[] data = new byte[sizes[index]];
            stream.readFully(data);
            stream.close();
            GameCanvas.requestGc();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a stream positioned at the entry's start with no length limit; the caller must close
     * it.
     */
    public final DataInputStream openStream(String name) {
        try {
            int index = indexOf(name);
            DataInputStream stream = new DataInputStream(GameCanvas.getResourceStream(getClass(), new StringBuffer().append("/res").append(archiveIndex[index]).toString()));
            stream.skipBytes(offsets[index]);
            return stream;
        } catch (Exception e) {
            return null;
        }
    }

    public final Image loadImage(String name) {
        byte[] data = readBytes(name);
        // Exceptions are not caught here, so if readBytes returns null, data.length throws.
        return Image.createImage(data, 0, data.length);
    }
}
