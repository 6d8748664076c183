/*
 * Builds an XMLSelect search clause that matches items whose ResponsibleParties list a person with
 * the Author role and the given name, for the Report type set at construction. setAuthor must run
 * before getXMLSelectString, which returns null while no author is set.
 */
package com.ralnoro.swing.models.remotefileselector.informationservices;

import com.ralnoro.services.information.metadata.KeywordFilter;

public class AuthorFilter extends KeywordFilter
{
	private String name = null;
	private String author = null;
	
	public AuthorFilter()
	{
		setType("Report");
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}
	
	public String getXMLSelectString()
	{
		StringBuffer xs = new StringBuffer();
		
		if(author != null)
		{
			// The name is quoted first and escaped second, so a double-quote delimiter reaches the
			// search attribute as &quot;.
			xs.append("<XMLSelect search=\"*[ResponsibleParties/*[@Role='Author']/Persons/*[@Name=" + escapeAttribute(toSearchLiteral(author)) + "]]\" />\n");
			setOMRTemplate("<Templates>\n <Transformation Search=\"@TransformRole='Report'\" /></Templates>");
			return xs.toString();
		}
		return null;
	}

	private static String toSearchLiteral(String value)
	{
		// Uses single quotes unless the value holds one, then double quotes; a value such as it's
		// "x" holds both and throws.
		char quote = value.indexOf('\'') < 0 ? '\'' : '"';
		if(value.indexOf(quote) >= 0)
			throw new IllegalArgumentException(value);
		return quote + value + quote;
	}

	private static String escapeAttribute(String value)
	{
		StringBuffer sb = new StringBuffer(value.length());
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
