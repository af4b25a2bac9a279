/*
 * Stand-in for the vendor firmware / AGPS servers the SDK stand-ins would ask: a folder named by
 * the system property watch.firmware (-Dwatch.firmware=dir). Firmware images in it are named
 * "<version>.bin" (for example 1.5.0.bin); an AGPS file is named agps.bin. Without the folder
 * every request fails with IOException, as an unreachable server would.
 */
package watch.sim;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FirmwareSource {
    public static final String PROPERTY = "watch.firmware";

    private FirmwareSource() {
    }

    private static File dir() throws IOException {
        String p = System.getProperty(PROPERTY);
        if (p == null || !new File(p).isDirectory()) throw new IOException("no firmware server (set -D" + PROPERTY + ")");
        return new File(p);
    }

    /** The newest firmware image, or null when the folder holds none. */
    public static File latest() throws IOException {
        File best = null;
        File[] files = dir().listFiles((d, n) -> n.endsWith(".bin") && !n.equals("agps.bin"));
        for (File f : files == null ? new File[0] : files) {
            if (best == null || compare(version(f), version(best)) > 0) best = f;
        }
        return best;
    }

    public static String version(File image) {
        return image.getName().substring(0, image.getName().length() - 4);
    }

    /** Compares dotted versions number by number. */
    public static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    public static byte[] read(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }

    public static byte[] agps() throws IOException {
        File f = new File(dir(), "agps.bin");
        if (!f.isFile()) throw new IOException("no AGPS data");
        return read(f);
    }
}
