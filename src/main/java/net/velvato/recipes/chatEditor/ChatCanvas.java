package net.velvato.recipes.chatEditor;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.entity.Player;

/**
 * One view of a chat program: a header line, numbered body lines and a footer line, sent in that
 * order.
 */
public class ChatCanvas {

	private final CanvasHeader header;
	private final CanvasFooter footer;
	private final Map<Integer, CanvasLine> lines = Maps.newTreeMap();

	public ChatCanvas(final CanvasHeader header, final CanvasFooter footer) {
		this.header = header;
		this.footer = footer;
	}

	/**
	 * A line set again under the same row replaces the one before.
	 */
	public void setLine(final int row, final CanvasLine line) {
		this.lines.put(row, line);
	}

	public void sendTo(final Player player) {
		this.header.sendTo(player);
		this.lines.values().forEach(line -> line.sendTo(player));
		this.footer.sendTo(player);
	}

	/**
	 * Unregisters the clickable components, so their commands no longer run.
	 */
	public void unregister() {
		Stream.concat(Stream.of(this.header, this.footer), this.lines.values().stream()).flatMap(line -> line.getLine().stream())
				.forEach(ChatEditorCore.getInstance()::unregisterCanvasComponent);
	}

	public static class CanvasHeader extends CanvasLine {

		public CanvasHeader(final CanvasLineComponent title) {
			super(0);
			this.getLine().add(title);
		}

		public CanvasHeader addComponent(final CanvasLineComponent component) {
			this.getLine().add(component);
			return this;
		}
	}

	/**
	 * The last line of a canvas; subclasses build it when it is sent.
	 */
	public static class CanvasFooter extends CanvasLine {

		public CanvasFooter() {
			super(17);
		}
	}
}
