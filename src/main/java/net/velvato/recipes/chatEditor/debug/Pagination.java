/*
 * Splits a list of strings into fixed-size pages around a 1-based current page. Navigation methods
 * return this for chaining and stay between 1 and the page count, while page(int) accepts any
 * value.
 */
package net.velvato.recipes.chatEditor.debug;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Pagination {

	private int currentPage = 1;
	private List<String> lines = Lists.newArrayList();

	private int linesPerPage = 5;

	/**
	 * Skips the earlier pages and takes one page: with 8 lines, 3 per page and page 3, it skips 6
	 * and returns 2; pages past the end give an empty list.
	 */
	public List<String> getPageLines() {
		return this.lines.stream().skip((getPage() - 1) * this.linesPerPage).limit(this.linesPerPage)
				.collect(Collectors.toCollection(ArrayList::new));
	}

	public int getPage() {
		return this.currentPage;
	}

	public Pagination page(final int page) {
		this.currentPage = page;
		return this;
	}

	public boolean isFirst() {
		if (this.currentPage == 1) {
			return true;
		}
		return false;
	}

	public boolean isLast() {

		// Ceiling division, with an empty list counted as one page: 8 lines at 3 per page give
		// (8+2)/3 = 3, and 0 lines give 0, which is raised to 1.
		final int pages = (this.lines.size() + this.linesPerPage - 1) / this.linesPerPage == 0 ? 1
				: (this.lines.size() + this.linesPerPage - 1) / this.linesPerPage;
		if (this.getPage() == pages) {
			return true;
		}
		return false;
	}

	public Pagination first() {
		this.currentPage = 1;
		return this;
	}

	public Pagination previous() {
		if (!isFirst()) {
			this.currentPage--;
		}
		return this;
	}

	public Pagination next() {
		if (!isLast()) {
			this.currentPage++;
		}
		return this;
	}

	public Pagination last() {
		final int pages = (this.lines.size() + this.linesPerPage - 1) / this.linesPerPage == 0 ? 1
				: (this.lines.size() + this.linesPerPage - 1) / this.linesPerPage;
		this.currentPage = pages;
		return this;
	}

	public void setPages(final List<String> list) {
		this.lines = list;
	}

	public int getTotalPages() {
		return (this.lines.size() + this.linesPerPage - 1) / this.linesPerPage == 0 ? 1
				: (this.lines.size() + this.linesPerPage - 1) / this.linesPerPage;
	}

	public Pagination setLinesPerPage(final int linesPerPage) {
		this.linesPerPage = linesPerPage;
		return this;
	}

}
