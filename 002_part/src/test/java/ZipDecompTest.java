/*
 * Tests ZipDecomp by building zip archives in a temporary folder, passing archive and destination
 * paths to its main method, and checking both the printed status and the extracted files. Standard
 * output is captured so each test can compare the trimmed text.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipDecompTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Restores the original System.out in finally, so output stays redirected nowhere else even if
	 * main throws; trim drops the trailing line break.
	 */
	private static String run(String... args) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			ZipDecomp.main(args);
		} finally {
			System.setOut(old);
		}
		return buf.toString().trim();
	}

	@Test
	public void extractsFoldersStoredAndDeflatedEntries() throws Exception {
		byte[] stored = "stored text".getBytes("UTF-8");
		// A long repeating pattern gives the default deflate method real data to compress.
		byte[] deflated = new byte[100000];
		for (int i = 0; i < deflated.length; i++) {
			deflated[i] = (byte) (i % 251);
		}
		File zip = tmp.newFile("a.zip");
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
			zos.putNextEntry(new ZipEntry("dir/"));
			zos.closeEntry();
			ZipEntry s = new ZipEntry("dir/stored.txt");
			// A STORED entry must have its size, compressed size and CRC set before putNextEntry,
			// or ZipOutputStream rejects it.
			s.setMethod(ZipEntry.STORED);
			s.setSize(stored.length);
			s.setCompressedSize(stored.length);
			CRC32 crc = new CRC32();
			crc.update(stored);
			s.setCrc(crc.getValue());
			zos.putNextEntry(s);
			zos.write(stored);
			zos.closeEntry();
			zos.putNextEntry(new ZipEntry("deflated.bin"));
			zos.write(deflated);
			zos.closeEntry();
		}
		File out = new File(tmp.getRoot(), "out");

		assertEquals("Success", run(zip.getPath(), out.getPath()));
		assertTrue(new File(out, "dir").isDirectory());
		assertArrayEquals(stored, Files.readAllBytes(new File(out, "dir/stored.txt").toPath()));
		assertArrayEquals(deflated, Files.readAllBytes(new File(out, "deflated.bin").toPath()));
	}

	@Test
	public void doesNotWriteOutsideDestDir() throws Exception {
		File zip = tmp.newFile("slip.zip");
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
			// Resolved against out, this name points at the temporary root, which the assertion
			// checks.
			zos.putNextEntry(new ZipEntry("../x"));
			zos.write(1);
			zos.closeEntry();
		}
		File out = tmp.newFolder("out");

		// The printed status is ignored here; only the missing escaped file matters.
		run(zip.getPath(), out.getPath());
		assertFalse(new File(tmp.getRoot(), "x").exists());
	}

	@Test
	public void printsErrorForNonZipFile() throws Exception {
		File notZip = tmp.newFile("plain.txt");
		Files.write(notZip.toPath(), "not a zip".getBytes("UTF-8"));

		// Plain text has no zip structure, so extraction is expected to print Error.
		assertEquals("Error", run(notZip.getPath(), tmp.newFolder("out").getPath()));
	}
}
