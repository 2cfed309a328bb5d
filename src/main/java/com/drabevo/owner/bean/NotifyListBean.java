/*
 * Gson builds this from the reply through JsonResponseParser, with one Source for each message,
 * kept in the order the server sent them.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * One page of the user's messages (notifications), newest first.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class NotifyListBean extends BaseModel {
	private List<Source> Source;

	public List<Source> getSource() {
		return Source;
	}

	public class Source {
		private String Title;
		private String Content;
		/**
		 * CreatedOn stays the server's text and is not parsed to a date here.
		 */
		private String CreatedOn;

		public String getTitle() {
			return Title;
		}

		public String getContent() {
			return Content;
		}

		public String getCreatedOn() {
			return CreatedOn;
		}
	}
}
