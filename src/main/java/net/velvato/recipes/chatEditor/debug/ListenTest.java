/*
 * Console demo of Pagination: eight lines at three per page give three pages, and it prints the
 * page number and lines of each.
 */
package net.velvato.recipes.chatEditor.debug;

import java.util.Arrays;
import java.util.List;

public class ListenTest {

	private static List<String> lines = Arrays.asList("Zeile 1", "Zeile 2", "Zeile 3", "Zeile 4", "Zeile 5", "Zeile 6", "Zeile 7", "Zeile 8");
	public static int size = 3;
	public static int page = 1;

	public static void main(final String[] args) {
		final Pagination pagination = new Pagination();

		pagination.setLinesPerPage(3);
		pagination.setPages(lines);

		System.out.println("Seite: " + pagination.getPage() + "/" + pagination.getTotalPages());
		pagination.getPageLines().forEach(line -> {
			System.out.println(line);
		});
		// next() returns the same Pagination, so the page can be read straight off it; the third
		// page holds only two lines.
		System.out.println("Seite: " + pagination.next().getPage() + "/" + pagination.getTotalPages());
		pagination.getPageLines().forEach(line -> {
			System.out.println(line);
		});
		System.out.println("Seite: " + pagination.next().getPage() + "/" + pagination.getTotalPages());
		pagination.getPageLines().forEach(line -> {
			System.out.println(line);
		});

	}

}
