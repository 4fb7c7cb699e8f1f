/*
 * Holds one string result, set at construction and kept in a public mutable field.
 */
package com.soldalin.slct.model.response;

public class TextResult
{
    public String text;

    public TextResult(String text) {
        this.text = text;
    }
}
