/*
 * Part of the backend stand-in (see StubServer), and itself a plain stand-in: the backend measured feet from the two
 * uploaded photos, which no served package can do. Here each figure comes only from the pixel size of the photo of
 * that foot (pathimgfootlenl: left, pathimgfootlenr: right), turned into millimetres by one fixed scale (SCALE mm per
 * pixel): the longer side is the foot length, the shorter the foot width, and every other figure is a fixed share of
 * those two. Nothing in the picture itself is looked at.
 */
package com.evtevo.stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

final class FootMeasure {

	/** Millimetres per pixel. */
	static final double SCALE = 1.0;

	private FootMeasure() {
	}

	/** Measures one foot ("fl" left, "fr" right) from a PNG or JPEG photo; false when the image can't be read. */
	static boolean measure(byte[] image, String side, JsonObject into) {
		try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(image))) {
			Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
			if (readers == null || !readers.hasNext()) return false;
			ImageReader reader = readers.next();
			try {
				reader.setInput(in);
				measure(reader.getWidth(0), reader.getHeight(0), side, into);
				return true;
			} finally {
				reader.dispose();
			}
		} catch (Exception e) {
			return false;
		}
	}

	static void measure(int widthPx, int heightPx, String side, JsonObject into) {
		double len = Math.max(widthPx, heightPx) * SCALE, width = Math.min(widthPx, heightPx) * SCALE;
		put(into, side + "footlen", len);
		put(into, side + "footwidth", width);
		put(into, side + "plantarcircumlen", girth(0.85 * width, 0.20 * len));
		put(into, side + "acrotarsiumcircumlen", girth(width, 0.16 * len));
		put(into, side + "footpocketcircumlen", girth(0.95 * width, 0.14 * len));
		put(into, side + "foottoeheight", 0.09 * len);
		put(into, side + "footheelwidth", 0.67 * width);
		put(into, side + "footfirtoeupperedgeheight", 0.11 * len);
		put(into, side + "footheelheight", 0.10 * len);
		put(into, side + "tarsalheight", 0.16 * len);
		put(into, side + "footmedialmalleolusheight", 0.26 * len);
		put(into, side + "footlateralmalleolusheight", 0.23 * len);
	}

	/** The longer of the record's two foot lengths (mm). */
	static double length(JsonObject foot) {
		return Math.max(foot.get("flfootlen").getAsDouble(), foot.get("frfootlen").getAsDouble());
	}

	/** A short comment on the foot shape from the width to length share. */
	static String evaluation(JsonObject foot) {
		double share = (foot.get("flfootwidth").getAsDouble() + foot.get("frfootwidth").getAsDouble())
				/ (foot.get("flfootlen").getAsDouble() + foot.get("frfootlen").getAsDouble());
		if (share > 0.42) return "您的脚型偏宽，建议选择宽楦鞋款，买鞋可大半码。";
		if (share < 0.36) return "您的脚型偏瘦，建议选择修身鞋款，鞋带系紧一些。";
		return "您的脚型标准，大多数鞋款都很适合您。";
	}

	/** Girth of a section with this width and height, taken as an ellipse (Ramanujan). */
	private static double girth(double width, double height) {
		double a = width / 2, b = height / 2;
		return Math.PI * (3 * (a + b) - Math.sqrt((3 * a + b) * (a + 3 * b)));
	}

	private static void put(JsonObject into, String key, double mm) {
		into.addProperty(key, String.format(java.util.Locale.ROOT, "%.1f", mm));
	}
}
