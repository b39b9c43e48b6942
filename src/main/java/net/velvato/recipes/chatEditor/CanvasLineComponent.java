package net.velvato.recipes.chatEditor;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.entity.Player;

/**
 * A piece of a chat line. A clickable piece registers with ChatEditorCore and runs "/ccline <id>"
 * when clicked, which InputListener hands to its consumer.
 */
public class CanvasLineComponent {

	private final UUID componentID = UUID.randomUUID();
	private final String text;
	private final Consumer<Player> consumer;
	/**
	 * Shown when hovering over the piece, one entry a line.
	 */
	private final List<String> descriptionLines = Lists.newArrayList();

	public CanvasLineComponent(final String text) {
		this(text, null);
	}

	public CanvasLineComponent(final String text, final Consumer<Player> consumer) {
		this.text = text;
		this.consumer = consumer;
		if (consumer != null) {
			ChatEditorCore.getInstance().registerCanvasComponent(this);
		}
	}

	/**
	 * The hover text goes above the description lines.
	 */
	public CanvasLineComponent setHover(final String hover) {
		this.descriptionLines.add(0, hover);
		return this;
	}

	public BaseComponent[] toComponents() {
		final BaseComponent[] components = TextComponent.fromLegacyText(this.text);
		for (final BaseComponent component : components) {
			if (this.consumer != null) {
				component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ccline " + this.componentID));
			}
			if (!this.descriptionLines.isEmpty()) {
				component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(String.join("\n", this.descriptionLines))));
			}
		}
		return components;
	}

	public UUID getComponentID() {
		return this.componentID;
	}

	public Consumer<Player> getConsumer() {
		return this.consumer;
	}

	public List<String> getDescriptionLines() {
		return this.descriptionLines;
	}
}
