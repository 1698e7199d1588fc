/*
 * Converts files to and from Base64 and provides directory helpers. saveFileToDisk makes sure the
 * target folder exists through createDirectory before decode writes the bytes. getDirectoryListing
 * gives the recursive walkers in ImageUtil an empty array instead of null, so they can loop
 * without checks.
 */
package za.co.selvevo.connect.image.creator.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.apache.log4j.Logger;

public class FileUtil
{
    private static final Logger LOG = Logger.getLogger(FileUtil.class);
    
    /**
     * Returns null with a warning for a missing file. Otherwise it sizes the buffer from the file
     * length at the time of the call and closes the stream before encoding.
     */
    public static String encode(File file) throws Exception
    {
        if(file.exists())
        {
            int length = (int)file.length();
            BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file));
            byte[] bytes = new byte[length];
            reader.read(bytes, 0, length);
            reader.close();
            return new String(Base64.getEncoder().encode(bytes));
        }
        else
        {
            LOG.warn("File does not exist! Can't encode to base64!");
        }
        return null;
    }
    
    public static void decode(String base64, String fullFilePath)
    {
        // Decoding happens outside the try block, so malformed Base64 throws
        // IllegalArgumentException to the caller. Failures to open or write the file are only
        // logged, and the caller cannot tell whether the file was written.
        byte[] decodedBase64 = Base64.getDecoder().decode(base64.getBytes());
        
        FileOutputStream fos = null;
        try 
        {
            fos = new FileOutputStream(fullFilePath);
            fos.write(decodedBase64);
            LOG.debug("Successfully decoded and saved the file[" + fullFilePath + "]");
        }
        catch(Exception e)
        {
            LOG.error("Failed to decode and save the file!", e);
        }
        finally
        {
            // The close runs in finally, so the file handle is released even when the write fails.
            try
            {
                if(fos != null)
                {
                    fos.close();
                }
            }
            catch(IOException e)
            {
                LOG.error("Failed to clse the FileOutputSream!", e);
            }
        }
    }

    public static void saveFileToDisk(String base64, String filePath, String fileName)
    {
        // When the folder cannot be created, no file is written and the caller learns of it only
        // through the warning log.
        if(createDirectory(filePath))
        {
            decode(base64, filePath + "/" + fileName);
        }
    }

    /**
     * Any path that already exists counts as success, whether it is a directory or a plain file.
     * mkdirs also creates any missing parent folders.
     */
    public static boolean createDirectory(String directoryPath)
    {
        File directory = new File(directoryPath);
        if(!directory.exists())
        {
            LOG.debug("Trying to create directory[" + directoryPath + "]...");
            if(directory.mkdirs())
            {
                LOG.debug("Directory created successfully.");
            }
            else
            {
                LOG.warn("Failed to create directory [" + directoryPath + "]. Permission denied!");
                return false;
            }
        }
        else
        {
            LOG.debug("Directory[" + directoryPath + "] already exists.");
        }
        return true;
    }
    
    public static File[] getDirectoryListing(String dirPath)
    {
        File dir = new File(dirPath);
        // listFiles returns null when the path is not a directory or cannot be read; that case
        // becomes an empty array, so callers loop zero times.
        File[] directoryListing = dir.listFiles();
        if (directoryListing != null)
        {
            return directoryListing;
        }
        else
        {
            return new File[] {};
        }
    }
}
