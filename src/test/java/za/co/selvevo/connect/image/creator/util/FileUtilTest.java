/*
 * Round-trips a binary file through FileUtil. encode turns a file into a Base64 string, and decode
 * writes such a string back to a path. saveFileToDisk does the same into a folder that does not
 * exist yet. Encoding a missing file yields null.
 */
package za.co.selvevo.connect.image.creator.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void encodedBytesDecodeToTheSameFile() throws Exception
    {
        byte[] bytes = new byte[3000];
        for(int i = 0; i < bytes.length; i++)
        {
            // Multiplying by 31 and casting wraps the values, so the data covers the whole byte
            // range rather than text.
            bytes[i] = (byte)(i * 31);
        }
        File source = tmp.newFile("source.bin");
        Files.write(source.toPath(), bytes);

        String base64 = FileUtil.encode(source);
        File copy = new File(tmp.getRoot(), "copy.bin");
        FileUtil.decode(base64, copy.getPath());
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

        // Both folder levels are created by the save itself.
        FileUtil.saveFileToDisk(base64, tmp.getRoot() + "/new/dir", "saved.bin");
        assertArrayEquals(bytes, Files.readAllBytes(new File(tmp.getRoot(), "new/dir/saved.bin").toPath()));

        assertNull(FileUtil.encode(new File(tmp.getRoot(), "missing.bin")));
    }
}
