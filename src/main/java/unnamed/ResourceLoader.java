/*
 * Looks up named entries packed inside numbered data files. The constructor reads an index from
 * "/res0" that gives each name a file number, a byte size and a start offset. readBytes and
 * openStream use that index to open the matching "/res" file and skip to the entry. getImage
 * decodes the bytes that readBytes returns.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class ResourceLoader {
    private int count;
    private String[] names;
    private byte[] resourceNumbers;
    private short[] sizes;
    private int[] offsets;
    
    public ResourceLoader() {
        readIndex();
    }
    
    private void readIndex() {
        try {
            DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/res0"));
            byte[] nameBuffer = new byte[256];
            dis.readShort();
            // The count is read as an unsigned byte, so the index holds at most 255 entries.
            count = dis.readUnsignedByte();
            names = new String[count];
            resourceNumbers = new byte[count];
            sizes = new short[count];
            offsets = new int[count];
            for (int i = 0; i < count; i++) {
                // Name lengths are also unsigned bytes, at most 255, so the 256-byte buffer fits
                // any name.
                int nameLength = dis.readUnsignedByte();
                dis.readFully(nameBuffer, 0, nameLength);
                names[i] = new String(nameBuffer, 0, nameLength);
                resourceNumbers[i] = (byte)dis.readUnsignedByte();
                sizes[i] = dis.readShort();
                offsets[i] = dis.readInt();
            }
            dis.close();
        } catch (Exception e) {
        }
    }
    
    private int indexOf(String name) {
        for (int i = 0; i < count; i++)
            if (names[i].equals(name))
                return i;
        // Callers index the arrays with this -1, which throws, so their catch blocks return null
        // for unknown names.
        return -1;
    }
    
    public final byte[] readBytes(String name) {
        try {
            int index = indexOf(name);
            // For example, resource number 3 opens "/res3".
            DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(new StringBuffer().append("/res").append(resourceNumbers[index]).toString()));
            dis.skipBytes(offsets[index]);
            byte[] data = new byte[sizes[index]];
            dis.readFully(data);
            dis.close();
            GameCanvas.requestGc();
            return data;
        } catch (Exception e) {
        }
        return null;
    }
    
    public final DataInputStream openStream(String name) {
        try {
            int index = indexOf(name);
            DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(new StringBuffer().append("/res").append(resourceNumbers[index]).toString()));
            dis.skipBytes(offsets[index]);
            // The stream is left at the entry's start, and the caller must close it. The size
            // limit is not applied, so reads can run past the entry.
            return dis;
        } catch (Exception e) {
        }
        return null;
    }
    
    public final Image getImage(String name) {
        byte[] data = readBytes(name);
        return Image.createImage(data, 0, data.length);
    }
}
