/*
 * Response to an image upload, with JsonResponseParser named as its parser. Source holds one
 * UploadImageInfo whose only field is the image URL string, and because that class is non-static,
 * new needs an enclosing UploadImageBean.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UploadImageBean extends BaseModel {
	UploadImageInfo Source;

	public void setSource(UploadImageInfo Source) {
		this.Source = Source;
	}

	public UploadImageInfo getSource() {
		return this.Source;
	}

	public class UploadImageInfo {
		String ImageUrl;

		public void setImageUrl(String ImageUrl) {
			this.ImageUrl = ImageUrl;
		}

		public String getImageUrl() {
			return this.ImageUrl;
		}
	}

}
