/*
 * Produces a device identifier and keeps it on disk so later calls return the same string.
 * getDeviceId first tries the hidden .DEVICES file located by getDevicesDir, then uuid.txt under
 * DialStorage.rootDir. Only when .DEVICES yields no text and uuid.txt does not exist does it build
 * a seed from the telephony device ID and a network MAC address, fall back to a random UUID when
 * neither gives text, hash the seed through getMD5 and bytesToHex, and save the lowercase hex with
 * saveDeviceID. A separate public method writes any string to a JSON file in the same root
 * directory.
 */
package com.dradanor.orunningplus.bean;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dradanor.orunningplus.config.DialStorage;
import com.dradanor.orunningplus.utils.FileHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceIdUtil {
    /**
     * Name of the file readDeviceID checks first, placed inside CACHE_DEVICES_DIR.
     */
    private static final String DEVICES_FILE_NAME = ".DEVICES";
    /**
     * Relative path, resolved by getDevicesDir under external storage or under the app's files
     * directory.
     */
    private static final String CACHE_DEVICES_DIR = "csair-mmp-devices/devices";

    /**
     * A stored ID is returned unchanged, so only a freshly built ID is the 32-character lowercase
     * hex MD5 of the seed. IOException propagates from opening or closing uuid.txt and from
     * saveDeviceID.
     */
    public static String getDeviceId(Context context) throws IOException {
        String deviceID = readDeviceID(context);
        // An empty .DEVICES file counts the same as a missing one.
        if (deviceID == null || "".equals(deviceID)) {
            // Same path that saveDeviceID writes, so an ID saved on an earlier call is picked up
            // here.
            String filePath = DialStorage.rootDir.getAbsolutePath() + File.separator;
            String fileName = "uuid.txt";
            File file = new File(filePath, fileName);
            if (file.exists() && !"".equals(file.getAbsolutePath())) {
                FileInputStream inputStream = new FileInputStream(file);
                InputStreamReader inputReader = new InputStreamReader(inputStream);
                StringBuffer sb = new StringBuffer();
                char[] str = new char[32];
                try {
                    while ((inputReader.read(str)) != -1) {
                        sb.append(str);
                    }
                } catch (IOException e) {
                    // A read error is only logged; whatever text was gathered so far becomes the
                    // ID.
                    Log.e("ReadingFile", "IOException");
                }
                inputReader.close();
                deviceID = sb.toString();
            } else {
                // The seed is the IMEI followed by the MAC without colons; either part is left out
                // if it is null or its lookup throws.
                StringBuffer sb = new StringBuffer();
                try {
                    String imei = getIMIEStatus(context);
                    if (imei != null) {
                        sb.append(imei);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String localMac = getLocalMac(context);
                    // Example: "0A:1B:2C:3D:4E:5F" becomes "0A1B2C3D4E5F" before it is appended.
                    localMac = localMac.replace(":", "");
                    sb.append(localMac);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Neither source gave text, so a random dashless UUID seeds the hash; that ID then
                // depends on uuid.txt surviving, because a rebuild would draw a new UUID.
                if (sb.length() <= 0) {
                    String uuid = UUID.randomUUID().toString();
                    uuid = uuid.replace("-", "");
                    sb.append(uuid);
                }

                // false selects lowercase hex.
                deviceID = getMD5(sb.toString(), false);

                if (sb.length() > 0) {
                    // Persisting lets the next call return this value from the uuid.txt branch
                    // instead of rebuilding it.
                    saveDeviceID(deviceID, context);
                }
            }
        }
        return deviceID;
    }

    /**
     * Writes the ID to uuid.txt under DialStorage.rootDir in UTF-8, asking FileHelper to create
     * the file when it is missing; write errors are printed, not thrown.
     */
    private static void saveDeviceID(String uuid, Context context) throws IOException {
        String filePath = DialStorage.rootDir.getAbsolutePath() + File.separator;
        String fileName = "uuid.txt";
        File file = new File(filePath, fileName);
        if (!FileHelper.exists(file.getAbsolutePath())) {
            FileHelper.createFile(filePath, fileName);
        }

        try {
            // A FileOutputStream opened without append truncates the file, so only the latest ID
            // remains.
            FileOutputStream outputStream = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(outputStream, "UTF-8");
            osw.write(uuid);
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores result as the whole content of DoNotDeleteDiagnosticLogs.json in DialStorage.rootDir,
     * replacing earlier content, with the same create-then-write steps as saveDeviceID.
     */
    public static void saveDeviceAuthorityManagement(String result, Context context) throws IOException {
        String filePath = DialStorage.rootDir.getAbsolutePath() + File.separator;
        String fileName = "DoNotDeleteDiagnosticLogs.json";
        File file = new File(filePath, fileName);
        if (!FileHelper.exists(file.getAbsolutePath())) {
            FileHelper.createFile(filePath, fileName);
        }

        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(outputStream, "UTF-8");
            osw.write(result);
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the full UTF-8 text of the .DEVICES file, or null when the file is missing or
     * reading fails; finally closes the reader even if a read throws.
     */
    private static String readDeviceID(Context context) {
        File configFile = getDevicesDir(context);
        StringBuffer sb = new StringBuffer();

        if (FileHelper.exists(configFile.getAbsolutePath())) {
            try {
                FileInputStream inputStream = new FileInputStream(configFile);
                InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader br = new BufferedReader(isr);

                try {
                    int ch;
                    while ((ch = br.read()) > -1) {
                        sb.append((char) ch);
                    }
                } finally {
                    br.close();
                }
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Prefers external storage when it is mounted, otherwise app-private files. Parent
     * directories are created as a side effect, but the file itself is not.
     */
    private static File getDevicesDir(Context context) {
        File configFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalDir = new File(Environment.getExternalStorageDirectory(), CACHE_DEVICES_DIR);
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }

            configFile = new File(externalDir, DEVICES_FILE_NAME);
        } else {
            File internalDir = new File(context.getFilesDir(), CACHE_DEVICES_DIR);
            if (!internalDir.exists()) {
                internalDir.mkdirs();
            }

            configFile = new File(internalDir, DEVICES_FILE_NAME);
        }

        return configFile;
    }

    /**
     * Hashes the content's bytes in the platform default charset; returns an empty string if the
     * digest cannot be computed, and big selects uppercase output.
     */
    private static String getMD5(String content, boolean big) {
        String hexString = "";

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] msg = content.getBytes();
            byte[] digest = messageDigest.digest(msg);
            hexString = bytesToHex(digest, big);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hexString;
    }

    /**
     * Two hex digits per byte, so a 16-byte MD5 digest gives 32 characters.
     */
    private static String bytesToHex(byte[] buffer, boolean uppercase) {
        StringBuffer md5str = new StringBuffer();

        for (int i = 0; i < buffer.length; ++i) {
            int digital = buffer[i];
            // Maps signed bytes onto 0..255, e.g. byte -1 becomes 255 and prints as "ff".
            if (digital < 0) {
                digital += 256;
            }

            // Pads single digits, e.g. 5 becomes "05", so every byte stays two characters wide.
            if (digital < 16) {
                md5str.append("0");
            }

            md5str.append(Integer.toHexString(digital));
        }

        return uppercase ? md5str.toString().toUpperCase() : md5str.toString().toLowerCase();
    }

    /**
     * Any exception from getDeviceId is caught by the caller.
     */
    private static String getIMIEStatus(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager.getDeviceId can return null, which the caller's null check leaves out
        // of the seed.
        return tm.getDeviceId();
    }

    /**
     * Tries eth1, then wlan0, and formats the first one found as uppercase colon-separated hex;
     * returns an empty string when neither interface exists or a SocketException occurs.
     */
    private static String getLocalMac(Context context) {
        StringBuffer sb = new StringBuffer();

        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }

            if (networkInterface == null) {
                return "";
            }

            // If the interface reports no hardware address, the length access below throws, and
            // getDeviceId's catch leaves the MAC out of the seed.
            byte[] mac = networkInterface.getHardwareAddress();
            int size = mac.length;

            int i;
            for (i = 0; i < size; ++i) {
                byte b = mac[i];
                // Each byte becomes two uppercase hex digits plus a colon; Formatter treats the
                // byte as unsigned, so byte -1 gives "FF:".
                sb.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
            }

            // Drops the trailing colon, so six bytes give 17 characters such as
            // "0A:1B:2C:3D:4E:5F".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return sb.toString();
    }
}
