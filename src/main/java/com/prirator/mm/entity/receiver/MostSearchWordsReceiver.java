/*
 * Models a response listing search keywords: NewBody holds the list, and each NewMostSearchWord
 * carries one keyword name. The outer class has no fields of its own and only groups the two
 * nested types.
 */
package com.prirator.mm.entity.receiver;

import java.io.Serializable;
import java.util.List;


public class MostSearchWordsReceiver implements Serializable {

    public static class NewBody implements Serializable {
        private List<NewMostSearchWord> body;

        public List<NewMostSearchWord> getBody() {
            return body;
        }

        public void setBody(List<NewMostSearchWord> body) {
            this.body = body;
        }
    }

    public static class NewMostSearchWord implements Serializable {
        private String keywordsName;

        public String getKeywordsName() {
            return keywordsName;
        }

        public void setKeywordsName(String keywordsName) {
            this.keywordsName = keywordsName;
        }
    }
}
