package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * A lookup table from the server (time intervals, car source types, payment types, insurance
 * states...): pairs of a number and its display text.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CommenBean extends BaseModel {
	/**
	 * GenderBean reuses this shape.
	 */
	private List<Source> Source;

	public List<Source> getSource() {
		return Source;
	}

	public class Source {
		/**
		 * Value is the number the choice stands for; Text is only what the user sees.
		 */
		private int Value;
		private String Text;

		public int getValue() {
			return Value;
		}

		public String getText() {
			return Text;
		}
	}
}
