package de.pelvimex.partsfinder.ate.articlesearch.directsearch;

import android.os.Bundle;

import de.pelvimex.partsfinder.ate.R;
import de.pelvimex.partsfinder.ate.SectionActivity;

/**
 * Article direct search section. Its search is not part of this app: it shows the section bar.
 */
public class ArticleDirectSearchActivity extends SectionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_direct_layout);
	}
}
