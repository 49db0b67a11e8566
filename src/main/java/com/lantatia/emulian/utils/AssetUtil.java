/*
 * Reads files from the app's assets: as newline-terminated text, as raw text, as a list of lines,
 * or as a copy in the app's files directory. I/O errors do not propagate. The text readers return
 * "", readAssetLines returns whatever lines it got, and copyAssetToFile returns null. Only
 * readAssetLines needs the lazily created singleton; the other methods are static.
 */
package com.lantatia.emulian.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AssetUtil {

    private static AssetUtil instance = null;

    /**
     * Public and static. While it is non-null, readAssetLines returns it unchanged without opening
     * any asset, whatever fileName is asked for.
     */
    public static List<String> cachedLines = null;

    private AssetUtil() {

    }

    /**
     * synchronized makes sure the lazy creation happens once, even when the first calls arrive at
     * the same time.
     */
    public synchronized static AssetUtil getInstance() {

        if (instance == null) {
            instance = new AssetUtil();
        }

        return instance;
    }

    public static String readAssetText(Context context, String fileName) {
        BufferedReader reader = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream json = context.getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(json, "UTF-8"));
            String str;
            while ((str = reader.readLine()) != null) {
                // Every line gets a trailing "\n", the last one too, so an asset with lines "a"
                // and "b" returns "a\nb\n".
                buf.append(str).append("\n");
            }
            return buf.toString();
        } catch (IOException ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    public static String readAssetBytes(Context c, String filename) {
        String text;
        if (c == null)
            return "";
        AssetManager assets = c.getAssets();
        text = "";
        try {
            InputStream is = assets.open(filename);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int read;
            while (-1 != (read = is.read(buf))) {
                os.write(buf, 0, read);
            }
            // Decodes with the platform default charset. text stays "" if open or read throws,
            // because it is set only after the loop.
            text = os.toString();
            os.close();
            is.close();
        } catch (IOException ignored) {
        }
        return text;
    }

    public List<String> readAssetLines(Context c, String fileName) {
        if (cachedLines != null)
            return cachedLines;
        InputStream is;

        AssetManager am = c.getAssets();
        List<String> allLines = new ArrayList<String>();

        try {
            is = am.open(fileName);

            // No charset is given, so the default one is used. An IOException partway through
            // leaves allLines holding the lines read before it.
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                allLines.add(line);
            }
            br.close();
        } catch (IOException ignored) {
        }

        return allLines;
    }

    public static String copyAssetToFile(Context c, String filename) {
        InputStream is = null;
        FileOutputStream fo = null;
        String path = null;
        try {
            is = c.getAssets().open(filename);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int read;
            while ((read = is.read(chunk)) != -1) {
                bos.write(chunk, 0, read);
            }
            // The whole asset is buffered in memory before the target file is touched, so a read
            // failure leaves any existing copy in place.
            byte[] buffer = bos.toByteArray();

            path = c.getFilesDir().getAbsolutePath();
            // If filename contains a subfolder, that folder must already exist under
            // getFilesDir(); otherwise createNewFile throws and null is returned.
            File outFile = new File(path + "/" + filename);

            if (outFile.exists()) {
                outFile.delete();
            }

            outFile.createNewFile();
            fo = new FileOutputStream(outFile);
            fo.write(buffer);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fo != null) {
                    fo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // The absolute path of the written copy; for example, filename a.txt gives the
        // getFilesDir() path followed by "/a.txt".
        return path + "/" + filename;
    }
}
