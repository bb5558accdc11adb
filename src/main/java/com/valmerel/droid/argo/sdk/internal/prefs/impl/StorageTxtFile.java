/*
 * Reads, writes and deletes one text file under the external storage root, at a relative path
 * built from a directory and a file name. The constructor fixes that path once, prefixing the
 * directory with a dot when hidden, and getFile resolves it against the external storage directory
 * on every call. Each file operation first checks the external storage state, then works with the
 * resolved file. Text is converted with the platform default charset in both directions, so files
 * read back as they were written on the same device.
 */
package com.valmerel.droid.argo.sdk.internal.prefs.impl;

import android.os.Environment;

import com.valmerel.iclc.utils.io.StreamUtils;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * handle a text-file in the external-storage, located in a (optionally hidden) directory.
 */
public class StorageTxtFile
    {
    /**
     * A leading dot makes the directory hidden by the usual Unix naming convention.
     */
    public static final String HIDDEN_DIR_NAME_PREFIX = ".";

    private final String relFilePath;


    /**
     * Creates a new instance storing the file in a hidden directory.
     *
     * @param dirName - the name of the directory.
     * @param fileName - the name of the file. this must include the extension. for example "data.txt".
     * @throws IllegalArgumentException - if {@code dirName} or {@code fileName} is invalid.
     */
    public StorageTxtFile(String dirName, String fileName) throws IllegalArgumentException
        { this(dirName, true, fileName); }


    /**
     * Creates a new instance.
     *
     * @param dirName - the name of the directory.
     * @param isHidden - a flag to store the file in a hidden directory (recommended).
     * @param fileName - the name of the file. this must include the extension. for example "data.txt".
     * @throws IllegalArgumentException - if {@code dirName} or {@code fileName} is invalid.
     */
    public StorageTxtFile(String dirName, boolean isHidden, String fileName) throws IllegalArgumentException
        {
        ArgUtils.assertStringNotEmpty(dirName);
        ArgUtils.assertStringNotEmpty(fileName);

        // For dirName "data", isHidden true and fileName "prefs.txt" the path becomes
        // ".data/prefs.txt", relative to the external storage root.
        StringBuilder text = new StringBuilder();
        if (isHidden)
            text.append(HIDDEN_DIR_NAME_PREFIX);

        text.append(dirName);
        text.append(File.separator);
        text.append(fileName);

        this.relFilePath = text.toString();
        }




    /**
     * @return Returns {@code true} if we can write data to the external storage.
     */
    public boolean canWriteStorage()
        {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED allows writing; a read-only mount counts as not writable.
        boolean result = Environment.MEDIA_MOUNTED.equals(state);
        return result;
        }


    /**
     * @return Returns {@code true} if we can read from the external storage.
     */
    public boolean canReadStorage()
        {
        String state = Environment.getExternalStorageState();
        // Reading also accepts a read-only mount, which writing does not.
        boolean result = Environment.MEDIA_MOUNTED.equals(state) ||
                         Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
        return result;
        }




    /**
     * @return Returns {@code true} if the file exists and is an "ordinary" file.
     */
    public boolean existsFile()
        {
        File file = getFile();
        // False for a directory at that path, since isFile requires an ordinary file.
        boolean result = file.isFile() && file.exists();
        return result;
        }




    /**
     * Reads the file and returns the content as string.
     *
     * @return Returns the content of the target file.
     * @throws java.io.IOException - if the file can't be read.
     */
    public String readFile() throws IOException
        {
        File file = getFile();

        // Storage state is checked before existence, so unmounted storage gives a plain
        // IOException rather than FileNotFoundException.
        if (!canReadStorage())
            throw new IOException("External Storage not readable");
        else if (!file.exists())
            throw new FileNotFoundException(file.getAbsolutePath());

        String result;
        FileInputStream fis = new FileInputStream(file);

        try
            {
            try
                {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                StreamUtils.copy(fis, baos);

                // toString decodes with the platform default charset, matching the getBytes call
                // in saveFile.
                result = baos.toString();
                }
            catch (RuntimeException rex)
                { throw new IOException("read failed", rex); }
            }
        finally
            { StreamUtils.closeSafe(fis); }

        return result;
        }




    /**
     * Stores the specified text-data in the defined file.
     *
     * @param txt - the text to store.
     * @throws IllegalArgumentException - if {@code txt} is {@code null}.
     * @throws java.io.IOException - if storing the text failed for any reason.
     */
    public void saveFile(String txt) throws IllegalArgumentException, IOException
        {
        ArgUtils.assertNotNull(txt);

        File file = getFile();

        if (!canWriteStorage())
            throw new IOException("External Storage not writable");

            // create parent directory(s) if required

        File parent = file.getParentFile();

        // mkdirs runs only if the parent is missing, and its false result on failure becomes an
        // IOException before any write.
        if (!parent.exists() && !(parent.mkdirs()))
            throw new IOException("failed to prepare parent directory for file: '" + file.getAbsolutePath() + "'");


        // FileOutputStream without append truncates an existing file, so the file ends up holding
        // exactly txt.
        try (FileOutputStream fos = new FileOutputStream(file))
            {
            fos.write(txt.getBytes());
            fos.flush();
            }
        }




    /**
     * Deletes the defined storage-file. If the parent directory is empty afterwards, it will be
     * deleted too.
     *
     * @throws java.io.IOException - if deleting the file failed for any reason.
     */
    public void deleteFile() throws IOException
        {
        File file = getFile();

            // there is no write-access
        if (!canWriteStorage())
            throw new IOException("External Storage not writable");

            // there is a file ==> delete the file itself
        else if (file.exists() && !file.delete())
            throw new IOException("failed to delete file: '" + file.getAbsolutePath() + "'");

            // there is no parent ==> finished
        File parent = file.getParentFile();
        if (!parent.exists() || !parent.isDirectory())
            return;

            // check if the parent directory is empty in this case delete it

        String[] files = parent.list();
        // list returns null on an I/O error, in which case the directory is kept; removal is
        // best-effort and its failure is not reported.
        if ((files != null) && (files.length == 0))
            parent.delete();
        }


    /**
     * @return Returns the file handle for the file in the external storage directory.
     */
    private File getFile()
        {
        // Resolved on every call, so each operation uses the external storage directory current at
        // that moment.
        File extStoragePath = Environment.getExternalStorageDirectory();
        File result = new File(extStoragePath, this.relFilePath);
        return result;
        }
    }
