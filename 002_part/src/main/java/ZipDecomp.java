import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipDecomp {
	
	public static void main(String[] args) {
		try {
			String zipfile = args[0];
			String dest = args[1];
			unzip(new File(zipfile), dest);
			System.out.println("Success");
		} catch (ZipException e) {
			System.out.println("Error");
		} catch (IOException e) {
			System.out.println("Error");
		} catch (Exception e) {
			System.out.println("Error");
		}
	}
	public static void unzip(File zipfile, String baseDir)
			throws Exception {
		ZipFile zf = null;
		try {
			zf = new ZipFile(zipfile);
			String basePath = new File(baseDir).getCanonicalPath() + File.separator;
			for (Enumeration entries = zf.entries(); entries
					.hasMoreElements();) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				File file = new File(baseDir, entry.getName());
				// skip entries that would resolve outside the target directory
				if (!file.getCanonicalPath().startsWith(basePath)) {
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					InputStream in = null;
					BufferedInputStream bin = null;
					OutputStream out = null;
					BufferedOutputStream bout = null;

					try {
						in = zf.getInputStream(entry);
						bin = new BufferedInputStream(in);
						int av;
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}
						out = new FileOutputStream(file);
						bout = new BufferedOutputStream(out);
						while ((av = bin.available()) > 0) {
							byte[] buffer = new byte[av];
							int n = bin.read(buffer);
							if (n < 0) {
								break;
							}
							bout.write(buffer, 0, n);
						}
					} catch (FileNotFoundException fex) {
						throw fex;
					} catch (IOException iox) {
						throw iox;
					} finally {
						try {
							if (bin != null) {
								bin.close();
							}
						} catch (IOException iox) {
							throw iox;
						}
						try {
							if (bout != null) {
								bout.close();
							}
						} catch (IOException iox) {
							throw iox;
						}
					}
				}
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			if (zf != null) {
				zf.close();
			}
		}
	}
}
