package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private DatabaseHelper db;

    @Before
    public void copyTheAsset() {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
    }

    private static List<String> words(List<ModelClass> rows) {
        List<String> words = new ArrayList<>();
        for (ModelClass row : rows) words.add(row.getWord());
        return words;
    }

    @Test
    public void lessonGettersReturnTheirTypeWithEachColumnInItsField() {
        ArrayList<ModelClass> alphabets = db.getAlphabetsData("Alphabets");
        assertEquals(5, alphabets.size());
        ModelClass alif = alphabets.get(0);
        assertEquals("ا", alif.getPashto());
        assertEquals("alif", alif.getTransletration());
        assertEquals("A as in apple", alif.getEnglish());
        assertEquals("ا سے انار", alif.getUrdusen());
        assertEquals("ا", alif.getUrdu());

        ArrayList<ModelClass> numbers = db.getNumbersData("Numbers");
        assertEquals(5, numbers.size());
        assertEquals("یو", numbers.get(0).getPashto());
        assertEquals("one", numbers.get(0).getEnglish());
        assertEquals("ایک", numbers.get(0).getUrdusen());
        assertNull(numbers.get(0).getUrdu());

        ArrayList<ModelClass> phrases = db.getPhrasesData("Phrases");
        assertEquals(4, phrases.size());
        assertEquals("مننه", phrases.get(2).getPashto());
        assertEquals("thank you", phrases.get(2).getEnglish());

        assertTrue(db.getAlphabetsData("Colours").isEmpty());
        assertTrue(db.getVocabularyData("Alphabets").isEmpty());
    }

    @Test
    public void categoryGettersGiveOneRowPerCategoryOfTheirType() {
        ArrayList<ModelClass> vocabulary = db.getVocabularyData("Vocabulary");
        assertEquals(2, vocabulary.size());
        ModelClass animals = vocabulary.get(0);
        assertEquals("Animals", animals.getPashto());
        assertEquals("ژوي", animals.getTransletration());
        assertEquals("animals", animals.getEnglish());
        assertEquals("جانور", animals.getUrdusen());
        assertEquals("Fruits", vocabulary.get(1).getPashto());

        assertEquals("Pronouns", db.getGrammarData("Grammar").get(0).getPashto());
        assertEquals(2, db.getGrammarData("Grammar").size());
        assertEquals("At the market", db.getConversationsData("Conversations").get(0).getPashto());
        assertEquals(2, db.getConversationsData("Conversations").size());
    }

    @Test
    public void detailGettersSelectByTypeAndCategoryWithEnglishFirst() {
        ArrayList<ModelClass> animals = db.getVDetailData("Vocabulary", "Animals");
        assertEquals(3, animals.size());
        ModelClass dog = animals.get(0);
        assertEquals("dog", dog.getPashto());
        assertEquals("سپی", dog.getTransletration());
        assertEquals("spay", dog.getEnglish());
        assertEquals("کتا", dog.getUrdusen());

        assertEquals(3, db.getGDetailData("Grammar", "Pronouns").size());
        assertEquals("I am fine.", db.getCDetailData("Conversations", "Greetings").get(1).getPashto());
        assertTrue(db.getVDetailData("Grammar", "Animals").isEmpty());
    }

    @Test
    public void dictionaryTablesLoadSortedAndNarrowByPrefix() {
        ArrayList<ModelClass> english = db.getDictionaryData();
        assertEquals(List.of("apple", "book", "bread", "brother", "house", "water"), words(english));
        assertEquals("ډوډۍ", english.get(2).getResult());
        assertEquals("food made of baked flour and water", english.get(2).getDecription());
        assertEquals(7, db.getDictionaryPashtoData().size());

        assertEquals(List.of("book", "bread", "brother"), words(db.getWordsListByAplbahtes("B")));
        assertEquals(List.of("bread", "brother"), words(db.getWordsListByAplbahtes("br")));
        assertTrue(db.getWordsListByAplbahtes("z").isEmpty());

        ArrayList<ModelClass> kaf = db.getPashtoWordsByAplbahtes("ک");
        assertEquals(3, kaf.size());
        assertEquals("year", db.getPashtoWordsByAplbahtes("کا").get(0).getResult());
    }
}
