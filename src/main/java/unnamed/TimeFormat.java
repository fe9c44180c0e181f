package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Text and record helpers: the texts file, placeholder replacement, clock strings and one RMS
 * record store per name, holding its data in record 1.
 */
public final class TimeFormat {

    /**
     * Reads count entries of a UTF-8 text, one entry per line; a "\n" written inside an entry is
     * a line break. The stream is closed after the last entry.
     */
    public static String[] readTexts(InputStream in, int count) {
        String[] texts = new String[count];
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try {
            for (int i = 0; i < count; ) {
                int b = in.read();
                if (b == '\n' || b < 0) {
                    String text = new String(line.toByteArray(), "UTF-8");
                    if (text.endsWith("\r")) {
                        text = text.substring(0, text.length() - 1);
                    }
                    texts[i++] = replace(text, "\\n", "\n");
                    line.reset();
                    if (b < 0) {
                        break;
                    }
                } else {
                    line.write(b);
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return texts;
    }

    /** Replaces every occurrence of from in text by to. */
    public static String replace(String text, String from, String to) {
        StringBuffer buffer = new StringBuffer();
        int start = 0;
        int found;
        while ((found = text.indexOf(from, start)) >= 0) {
            buffer.append(text.substring(start, found)).append(to);
            start = found + from.length();
        }
        return buffer.append(text.substring(start)).toString();
    }

    /** Milliseconds as the clock the game shows while playing (minutes:seconds:tenths). */
    public static String format(long ms) {
        long seconds = ms / 1000 % 60;
        return ms / 60000 + (seconds < 10 ? ":0" : ":") + seconds + ":" + ms / 100 % 10;
    }

    /** Writes the bytes as record 1 of the record store of that name. */
    public static void save(String record, ByteArrayOutputStream bytes) throws Exception {
        RecordStore store = RecordStore.openRecordStore(record, true);
        byte[] data = bytes.toByteArray();
        if (store.getNumRecords() == 0) {
            store.addRecord(data, 0, data.length);
        } else {
            store.setRecord(1, data, 0, data.length);
        }
        store.closeRecordStore();
    }

    /** Record 1 of the record store of that name, or null when there is none. */
    public static DataInputStream open(String record) throws Exception {
        RecordStore store;
        try {
            store = RecordStore.openRecordStore(record, false);
        } catch (RecordStoreNotFoundException e) {
            return null;
        }
        byte[] data = store.getNumRecords() == 0 ? null : store.getRecord(1);
        store.closeRecordStore();
        return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
    }
}
