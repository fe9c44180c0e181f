// Packs every file of a folder into the archive that unnamed.ResourceArchive reads.
// Usage: java tools/PackRes.java <resDir> <outDir>
// Writes outDir/res0 (index) and outDir/res1..resN (data), all big-endian:
//   res0: s16 0, u8 count, count x {u8 nameLen, name, u8 file n, s16 size, s32 offset}
// openStream() entries (.lqa, .ssf, texts_small.dat) are read to the end of their data file,
// so each gets a data file of its own (res2, res3, ...); all other entries share res1.
import java.io.*;
import java.nio.file.*;
import java.util.*;

public class PackRes {
    public static void main(String[] args) throws IOException {
        File in = new File(args[0]), out = new File(args[1]);
        out.mkdirs();
        for (File old : out.listFiles((d, n) -> n.matches("res\\d+"))) old.delete(); // no stale data files
        String[] names = in.list((d, n) -> new File(d, n).isFile());
        Arrays.sort(names);
        if (names.length > 255) throw new IllegalStateException("more than 255 entries");
        ByteArrayOutputStream shared = new ByteArrayOutputStream();
        ByteArrayOutputStream index = new ByteArrayOutputStream();
        DataOutputStream ix = new DataOutputStream(index);
        ix.writeShort(0);
        ix.writeByte(names.length);
        int nextFile = 2;
        for (String name : names) {
            byte[] data = Files.readAllBytes(new File(in, name).toPath());
            byte[] nm = name.getBytes("US-ASCII");
            if (data.length > 32767 || nm.length > 255) throw new IllegalStateException(name + " too big");
            boolean own = name.endsWith(".lqa") || name.endsWith(".ssf") || name.equals("texts_small.dat");
            int file = own ? nextFile++ : 1, offset = own ? 0 : shared.size();
            if (file > 127) throw new IllegalStateException("more than 127 data files");
            if (own) Files.write(new File(out, "res" + file).toPath(), data);
            else shared.write(data);
            ix.writeByte(nm.length);
            ix.write(nm);
            ix.writeByte(file);
            ix.writeShort(data.length);
            ix.writeInt(offset);
        }
        Files.write(new File(out, "res1").toPath(), shared.toByteArray());
        Files.write(new File(out, "res0").toPath(), index.toByteArray());
        System.out.println(names.length + " entries, res1 " + shared.size() + " bytes, " + (nextFile - 1) + " data files");
    }
}
