package com.galvovex.ihospital_patient_pingdingshan.method;

/**
 * 去掉HTML标签和实体<br>
 */
public class HtmlFilter {

	/**
	 * Strips HTML to text: script and style blocks with their contents, then every tag, then named
	 * and numeric entities. Null gives "".
	 */
	public static String filterHtml(String html) {
		if (html == null) return "";
		return html.replaceAll("(?s)<script.*?</script>|(?s)<style.*?</style>", "")
				.replaceAll("<[^>]*>", "")
				.replaceAll("&[a-zA-Z]+;|&#\\d+;", "");
	}
}
