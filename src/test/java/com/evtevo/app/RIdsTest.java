package com.evtevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The committed R is the one compiled, so every resource aapt builds under a name that R holds
 * must get R's value (res/values/public.xml pins them). Reads the R.java aapt wrote to
 * target/aapt-r during the build.
 */
public class RIdsTest {

	@Test
	public void aaptIdsMatchCommittedR() throws Exception {
		File file = new File("target/aapt-r/com/evtevo/app/R.java");
		if (!file.exists()) {
			file = new File("target/aapt-r/R.java");
		}
		assertTrue("aapt output missing: " + file, file.exists());
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Pattern line = Pattern.compile("class (\\w+) \\{|int (\\w+)=(0x[0-9a-f]+);");
		Matcher m = line.matcher(text);
		List<String> wrong = new ArrayList<String>();
		String type = null;
		int checked = 0;
		while (m.find()) {
			if (m.group(1) != null) {
				type = m.group(1);
				continue;
			}
			Field field;
			try {
				field = Class.forName("com.evtevo.app.R$" + type).getField(m.group(2));
			} catch (ClassNotFoundException | NoSuchFieldException e) {
				continue; // a name only the layouts use
			}
			checked++;
			int value = (int) Long.parseLong(m.group(3).substring(2), 16);
			if (field.getInt(null) != value) {
				wrong.add(type + "." + m.group(2) + " aapt " + m.group(3)
						+ " R 0x" + Integer.toHexString(field.getInt(null)));
			}
		}
		assertTrue("no names checked", checked > 0);
		assertEquals("resources aapt numbered differently from the committed R", "[]", wrong.toString());
	}
}
