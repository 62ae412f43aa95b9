/*
 * Holds one dictionary row's id and word for listing and opening details.
 */
package com.ixretec.deyimlersozlugu;

public class DictionaryItem {
    public int id;        // tblDictionary.Id
    public String word;   // tblDictionary.Word

    public DictionaryItem(int id, String word) {
        this.id = id;
        this.word = word;
    }
}
