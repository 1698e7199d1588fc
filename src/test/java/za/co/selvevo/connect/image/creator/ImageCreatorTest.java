package za.co.selvevo.connect.image.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static za.co.selvevo.connect.image.creator.util.ImageUtilTest.writePng;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.management.UnixOperatingSystemMXBean;

import za.co.selvevo.connect.image.creator.util.ImageUtil;

public class ImageCreatorTest
{
    /**
     * Paths under the phone folder for one raw image named logo: five Android densities and two
     * iPhone scales.
     */
    private static final String[] PHONE_OUTPUTS = {"android/logo.mdpi.png", "android/logo.hdpi.png",
        "android/logo.xhdpi.png", "android/logo.xxhdpi.png", "android/logo.xxxhdpi.png",
        "iphone/logo@2x.png", "iphone/logo@3x.png"};

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so runs never see each other's
     * outputs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesEveryPhoneSizeAndSkipsFilesThatAreNoImage() throws Exception
    {
        File raw = tmp.newFolder("raw");
        File out = new File(tmp.getRoot(), "out");
        writePng(new File(raw, "default/logo.png"), 1000, 600, Color.GREEN);
        // A text file in the skin folder, which must produce no output at all.
        Files.write(new File(raw, "default/notes.txt").toPath(), "no image".getBytes());

        ImageCreator.main(new String[] {raw.getPath(), out.getPath(), "phone"});

        File phone = new File(out, "default/phone");
        for(String output : PHONE_OUTPUTS)
        {
            assertTrue(output, new File(phone, output).isFile());
        }
        // The mdpi output is a quarter of the 1000 by 600 raw image: 1000 / 4 = 250 and 600 / 4 =
        // 150.
        assertSize(250, 150, new File(phone, "android/logo.mdpi.png"));
        assertSize(376, 226, new File(phone, "android/logo.hdpi.png"));
        assertFalse(new File(phone, "android/notes.mdpi.png").exists());

        // A second run, into another folder, leaves no output file open.
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
        // The cast needs a JVM whose operating system bean is the Unix one. The count is taken
        // just before the second run, so any stream that run leaves open shows up as a difference.
        long open = os.getOpenFileDescriptorCount();
        ImageUtil.processOCEPImages(raw.getPath(), new File(tmp.getRoot(), "out2").getPath());
        assertEquals(open, os.getOpenFileDescriptorCount());
    }

    @Test
    public void webWritesOnlyMobiSizes() throws Exception
    {
        File raw = tmp.newFolder("raw");
        File out = new File(tmp.getRoot(), "out");
        writePng(new File(raw, "default/logo.png"), 1000, 600, Color.GREEN);

        // The platform type is passed in upper case here.
        ImageUtil.processOCEPImages(raw.getPath(), out.getPath(), "WEB");

        assertSize(133, 80, new File(out, "default/web/mobi/logo.ldpi.png"));
        assertSize(250, 150, new File(out, "default/web/mobi/logo.mdpi.png"));
        // Exactly two files, so the mobi folder holds no other density.
        assertEquals(2, new File(out, "default/web/mobi").list().length);
        // A web run creates no phone folder.
        assertFalse(new File(out, "default/phone").exists());
    }

    @Test
    public void deletesOutputsWhoseRawImageIsGone() throws Exception
    {
        File raw = tmp.newFolder("raw");
        File out = new File(tmp.getRoot(), "out");
        writePng(new File(raw, "default/logo.png"), 100, 60, Color.GREEN);
        File icon = writePng(new File(raw, "default/icon.png"), 100, 100, Color.RED);
        ImageCreator.main(new String[] {raw.getPath(), out.getPath(), "phone"});
        assertTrue(new File(out, "default/phone/android/icon.mdpi.png").isFile());

        // Deleting the raw icon before the second run leaves its earlier outputs without a source.
        assertTrue(icon.delete());
        ImageCreator.main(new String[] {raw.getPath(), out.getPath(), "phone"});

        File phone = new File(out, "default/phone");
        for(String output : PHONE_OUTPUTS)
        {
            assertTrue(output, new File(phone, output).isFile());
            // Each icon output, found by swapping the name in the logo path, must be gone while
            // the logo outputs stay.
            assertFalse(output, new File(phone, output.replace("logo", "icon")).exists());
        }
    }

    private static void assertSize(int width, int height, File file) throws Exception
    {
        // Reads the written file back, so the check covers what is on disk and not an image held
        // in memory.
        BufferedImage image = ImageIO.read(file);
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
    }
}
