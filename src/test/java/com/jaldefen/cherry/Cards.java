/*
 * Renders lines of label and value as a JPEG of a light card on a dark ground, for the tests to
 * pass to the recognizers. The two arrays hold the printed text of a vehicle licence and of an ID
 * card front. draw sizes the image to the number of lines.
 */
package com.jaldefen.cherry;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Draws the cards that the tests photograph: a light card on a dark background. */
public class Cards {
	public static final String[] VEHICLE_LICENCE = {"号牌号码 京A12345", "所有人 张三", "住址 北京市朝阳区",
			"使用性质 非营运", "品牌型号 大众牌", "车辆识别代号 LFV2A21K6A3012345", "发动机号码 123456",
			"注册日期 2015-06-01", "发证日期 2016-07-02"};
	public static final String[] ID_CARD_FRONT = {"姓名 张三", "性别 男", "民族 汉", "出生 1990年1月1日",
			"住址 北京市朝阳区", "公民身份号码 110105199001011234"};

	/** Writes the card with these lines as a JPEG file. */
	public static File draw(File file, String... lines) throws IOException {
		// Height is 120 plus 50 per line, so the nine vehicle lines give a 1000x570 image.
		BufferedImage image = new BufferedImage(1000, 120 + 50 * lines.length, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(new Color(40, 40, 40));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(new Color(240, 240, 230));
		// The card is inset 60 px at the left and right and 40 px at the top and bottom, so it is
		// 880 px wide in every drawing.
		g.fillRect(60, 40, image.getWidth() - 120, image.getHeight() - 80);
		g.setColor(Color.BLACK);
		g.setFont(new Font("WenQuanYi Zen Hei", Font.PLAIN, 30));
		for (int i = 0; i < lines.length; i++) {
			// Baselines start at y 100 and step by 50, so the last one falls 30 px above the
			// card's lower edge.
			g.drawString(lines[i], 100, 100 + 50 * i);
		}
		g.dispose();
		ImageIO.write(image, "jpg", file);
		return file;
	}
}
