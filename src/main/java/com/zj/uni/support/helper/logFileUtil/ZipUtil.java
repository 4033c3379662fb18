/*
 * Writes a DEFLATE zip at best compression from a list of files or folders, naming entries
 * relative to the parent of each source so its own name becomes the top entry.
 * writeByApacheZipOutputStream checks each source, works out that prefix and hands it to
 * writeRecursive, which writes folder entries and copies file bytes through one shared buffered
 * stream.
 */
package com.zj.uni.support.helper.logFileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    private final static String TAG = "ZipUtil";

    /**
     * 使用 java.util.zip.ZipOutputStream 进行zip压缩
     *
     * @param src        源文件，需要压缩的文件
     * @param archive    压缩的文件
     * @param annotation 压缩文件的注释
     */
    public static void writeByApacheZipOutputStream(String[] src, String archive, String annotation)
            throws FileNotFoundException, IOException {

        // The chain is file stream, CRC32 checksum, zip stream, buffer; entry data goes through
        // out, so out must be flushed before the next putNextEntry, and closing out at the end
        // finishes and closes the whole chain.
        FileOutputStream f = new FileOutputStream(archive);

        CheckedOutputStream csum = new CheckedOutputStream(f,
                new CRC32());

        ZipOutputStream zos = new ZipOutputStream(csum);

        BufferedOutputStream out = new BufferedOutputStream(zos);

        zos.setComment(annotation);

        zos.setMethod(ZipOutputStream.DEFLATED);

        zos.setLevel(java.util.zip.Deflater.BEST_COMPRESSION);

        for (int i = 0; i < src.length; i++) {
            File file = new File(src[i]);

            // A missing source, or a folder with no entries, aborts with FileNotFoundException
            // after the archive file has already been opened.
            if (!file.exists()) {
                throw new FileNotFoundException("File must exist and ZIP file must have at least one entry.");
            } else {
                if (file.isDirectory()) {
                    if (file.list().length == 0) {
                        throw new FileNotFoundException("File must exist and ZIP file must have at least one entry.");
                    }
                }
            }

            String src_i = src[i];

            src_i = src_i.replaceAll("////", "/");

            String prefixFiles = "";

            // Example: file /a/b/c.txt gives /a/b/, and stripping the last folder leaves /a/, so
            // its entry is b/c.txt; folder /a/b gives /a/b/ then /a/, so its entries start with
            // b/.
            if (file.isFile()) {
                prefixFiles = src_i.substring(0, src_i.lastIndexOf("/") + 1);
            } else {
                prefixFiles = src_i.replaceAll("/$", "") + "/";
            }


            // The strip is skipped when the prefix's only slash is its last character.
            if (prefixFiles.indexOf("/") != prefixFiles.length() - 1) {
                prefixFiles = prefixFiles.replaceAll("[^/]+/$", "");
            }

            writeRecursive(zos, out, file, prefixFiles);
        }

        out.close();
    }

    /**
     * 递归写文件
     *
     * @param zos
     * @param out
     * @param f
     * @throws IOException
     */
    private static void writeRecursive(ZipOutputStream zos,
                                       BufferedOutputStream out,
                                       File f,
                                       String prefixDir)
            throws IOException, FileNotFoundException {
        // Entry names drop every occurrence of prefixDir from the absolute path plus any trailing
        // slash; a folder equal to the prefix gets no entry of its own.
        String filePath = f.getAbsolutePath();
        filePath = filePath.replaceAll("////", "/").replaceAll("//", "/");

        if (f.isDirectory()) {
            filePath = filePath.replaceAll("/$", "") + "/";
        }

        String zipName = filePath.replace(prefixDir, "").replaceAll("/$", "");


        if (f.isDirectory()) {

            if (!"".equals(zipName)) {
                zos.putNextEntry(new ZipEntry(zipName + "/"));
            }

            // Only direct files are written; subfolders and their contents are skipped.
            File[] fileNames = f.listFiles();

            for (int j = 0; j < fileNames.length; j++) {
                File file = fileNames[j];
                if (!file.isDirectory()) {
                    writeRecursive(zos, out, file, prefixDir);
                }
            }

        } else {
            // Copies the file in 1 KB chunks; the flush pushes the buffered bytes into the current
            // entry before another one is opened.
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));

            zos.putNextEntry(new ZipEntry(zipName));

            int len = 0;
            byte[] buf = new byte[1024];

            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            out.flush();
            in.close();
        }
    }

}
