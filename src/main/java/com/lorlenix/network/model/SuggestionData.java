package com.lorlenix.network.model;

import com.lorlenix.home.vo.Suggestion;

/** Row of SearchSuggestion for SearchSuggestionRPCManager. */
public class SuggestionData extends Suggestion.Data {
}
