/*
 * Holds an id, a caption and a value, all defaulting to empty strings.
 */
package com.taltaria.trcities;

public class DetailItem {
	public String _id="";
	public String Caption="";
	public String Value ="";

}
