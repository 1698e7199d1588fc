/*
 * Checks two parts of ImageUtil. It saves a Base64 image into each supported skin's folder under
 * the raw directory, and it crops an image to an ellipse from a file or from Base64. writePng,
 * which makes a solid colour PNG, is also used by ImageCreatorTest to build raw images.
 */
package za.co.selvevo.connect.image.creator.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageUtilTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates the parent folders first, so callers can name a file in a skin folder that does not
     * exist yet. It returns the same file so a caller can write and use it in one step.
     */
    public static File writePng(File file, int width, int height, Color color) throws Exception
    {
        // An RGB image has no alpha, so every pixel starts opaque and in one colour.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void savesBase64ImageForEachSupportedSkinOnly() throws Exception
    {
        byte[] png = Files.readAllBytes(writePng(tmp.newFile("src.png"), 20, 10, Color.RED).toPath());
        String base64 = Base64.getEncoder().encodeToString(png);
        File raw = tmp.newFolder("raw");

        // A name without an extension is saved with .png added.
        ImageUtil.saveImageToDisk(base64, raw.getPath(), "logo");
        assertArrayEquals(png, Files.readAllBytes(new File(raw, "default/logo.png").toPath()));
        // A name that already ends in .png is not given a second one.
        ImageUtil.saveImageToDisk(base64, raw.getPath(), "banner.png");
        assertArrayEquals(png, Files.readAllBytes(new File(raw, "default/banner.png").toPath()));

        // blue is not a skin, so nothing is written and no folder is made for it.
        ImageUtil.saveImageToDisk(base64, raw.getPath(), "logo", "blue");
        assertFalse(new File(raw, "blue").exists());
    }

    @Test
    public void cropsFileAndBase64ImageToEllipse() throws Exception
    {
        File file = writePng(tmp.newFile("round.png"), 40, 30, Color.BLUE);
        // The MIME encoder breaks the string into lines, so the Base64 overload must accept line
        // breaks.
        String base64 = Base64.getMimeEncoder().encodeToString(Files.readAllBytes(file.toPath()));

        // Both overloads get the same image and the same value 5 and must give the same result.
        for(BufferedImage round : new BufferedImage[] {ImageUtil.createRoundedCornerImage(file, 5),
                                                        ImageUtil.createRoundedCornerImage(base64, 5)})
        {
            // The result has an alpha channel even though the source had none.
            assertEquals(BufferedImage.TYPE_INT_ARGB, round.getType());
            assertEquals(40, round.getWidth());
            assertEquals(30, round.getHeight());
            // Shifting right by 24 leaves the alpha byte; zero means the corner, outside the
            // ellipse, is fully transparent.
            assertEquals(0, round.getRGB(0, 0) >>> 24);
            // Color.BLUE.getRGB carries alpha 255, so the centre must stay opaque blue.
            assertEquals(Color.BLUE.getRGB(), round.getRGB(20, 15));
        }
    }
}
