/*
 * Holds five template strings for a social media activity post: message, properties, picture URL,
 * description and link. Each is null until set. The class only stores and returns them, and
 * nothing here fills in or checks a template.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

public class SocialMediaPostActivityTemplate {

	private String messageTemplate;
	private String propertiesTemplate;
	private String pictureUrlTemplate;
	private String descriptionTemplate;
	private String linkTemplate;

	/**
	 * All five templates start as null.
	 */
	public SocialMediaPostActivityTemplate() {
		super();
	}

	public String getDescriptionTemplate() {
		return descriptionTemplate;
	}

	public String getLinkTemplate() {
		return linkTemplate;
	}

	public String getMessageTemplate() {
		return messageTemplate;
	}

	public String getPictureUrlTemplate() {
		return pictureUrlTemplate;
	}

	public String getPropertiesTemplate() {
		return propertiesTemplate;
	}

	public void setDescriptionTemplate(String descriptionTemplate) {
		this.descriptionTemplate = descriptionTemplate;
	}

	public void setLinkTemplate(String linkTemplate) {
		this.linkTemplate = linkTemplate;
	}

	public void setMessageTemplate(String messageTemplate) {
		this.messageTemplate = messageTemplate;
	}

	public void setPictureUrlTemplate(String pictureUrlTemplate) {
		this.pictureUrlTemplate = pictureUrlTemplate;
	}

	public void setPropertiesTemplate(String propertiesTemplate) {
		this.propertiesTemplate = propertiesTemplate;
	}

	@Override
	public String toString() {
		// Prints each template next to its name, showing any unset one as null.
		return "SocialMediaPostActivityTemplate [messageTemplate=" + messageTemplate + ", propertiesTemplate=" + propertiesTemplate + ", pictureUrlTemplate=" + pictureUrlTemplate
				+ ", descriptionTemplate=" + descriptionTemplate + ", linkTemplate=" + linkTemplate + "]";
	}

}
