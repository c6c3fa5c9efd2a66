/*
 * Builds the rows of an alphabetically grouped article list for a list view with sticky section
 * headers. Articles come either from a JSON array in a server result or from a ready-made list.
 * Each article gets an index from the first letter of its title, looked up in the static alphabet
 * map. The list is then sorted by that index so equal letters sit together. The same index is the
 * header id, and the header text is found by looking the index back up in the map.
 */
package com.bravatia.articles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import selrolor.sex_education.R;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class ArticleAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	ArrayList<Article> articles = new ArrayList<Article>();
	LayoutInflater inflater;
	Context mContext;
	/**
	 * Maps the upper-cased first letter of a title to its place in a 29-letter alphabet: A=0
	 * through Z=25, then Æ, Ø and Å at 26 to 28.
	 */
	public static HashMap<String, Long> alphabet = new HashMap<String, Long>();
	static {
		alphabet.put("A", 0l);
		alphabet.put("B", 1l);
		alphabet.put("C", 2l);
		alphabet.put("D", 3l);
		alphabet.put("E", 4l);
		alphabet.put("F", 5l);
		alphabet.put("G", 6l);
		alphabet.put("H", 7l);
		alphabet.put("I", 8l);
		alphabet.put("J", 9l);
		alphabet.put("K", 10l);
		alphabet.put("L", 11l);
		alphabet.put("M", 12l);
		alphabet.put("N", 13l);
		alphabet.put("O", 14l);
		alphabet.put("P", 15l);
		alphabet.put("Q", 16l);
		alphabet.put("R", 17l);
		alphabet.put("S", 18l);
		alphabet.put("T", 19l);
		alphabet.put("U", 20l);
		alphabet.put("V", 21l);
		alphabet.put("W", 22l);
		alphabet.put("X", 23l);
		alphabet.put("Y", 24l);
		alphabet.put("Z", 25l);
		alphabet.put("Æ", 26l);
		alphabet.put("Ø", 27l);
		alphabet.put("Å", 28l);
	}
	
	/**
	 * Reads the array named by articleCategory from resultObject. "id" is required and a missing
	 * one throws, while the optional fields become "" when absent. The title falls back from
	 * "headline" to "title". Any exception, including a missing array, is only logged, leaving
	 * articles with whatever was added before the failure.
	 */
	public ArticleAdapter(String articleCategory, JSONObject resultObject, Context context) {
		inflater = LayoutInflater.from(context);
		try {
			JSONArray articleArray = resultObject.getJSONArray(articleCategory);
			for(int i = 0; i < articleArray.length(); i++) {
				JSONObject articleObject = articleArray.getJSONObject(i);
				Article article = new Article();
				article.id = articleObject.getLong("id");
				article.imageUrl = articleObject.optString("imageUrl");
				article.text = articleObject.optString("text");
				article.title = articleObject.optString("headline");
				if(article.title == null || article.title.equals("")) {
					article.title = articleObject.getString("title");
				}
				article.videoUrl = articleObject.optString("url");
				article.alphabetIndex =  getAlphabetIndex(article);
				articles.add(article);
			}
			// Collections.sort is stable, so sorting by alphabetIndex alone keeps the JSON order
			// within one letter; titles that got -1 sort before A.
			Collections.sort(articles, new ArticleComparator());
		}
		catch(Exception e) {
			Log.e("","",e);
		}
	}
	
	public ArticleAdapter(ArrayList<Article> articles, Context context) {
		inflater = LayoutInflater.from(context);
		// The caller's list is sorted in place and kept as the backing list.
		Collections.sort(articles, new ArticleComparator());
		this.articles = articles;		
	}
	
	/**
	 * Returns -1 when the title is null or empty, or starts with a character missing from the map.
	 * In those cases the substring, or the unboxing of a null lookup, throws, and the catch leaves
	 * l unchanged. Example: "Prævention" gives "P" and so 15.
	 */
	public static long getAlphabetIndex(Article article) {
		long l = -1;
		try {
			l = alphabet.get(article.title.substring(0,1).toUpperCase());
		}
		catch(Exception e) {
			
		}
		return l;
	}
	
	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Article getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, not article ids.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/** reuse the holder of a recycled row, or create a new row view **/
		ViewHolder vh;
		// A row is inflated only when no recycled view is offered; its holder is stored as the tag
		// so a reused view skips findViewById.
		if (convertView == null) {
			View view = inflater.inflate(R.layout.listitem_article, parent, false);
			vh = ViewHolder.create((RelativeLayout) view);
			view.setTag(vh);
		}
		else {
			vh = (ViewHolder) convertView.getTag();
		}

		/** set the views values in the view **/
		Article article = getItem(position);
		vh.title.setText(article.title);

		return vh.rootView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		/** reuse the holder of a recycled header, or create a new header view **/
		HeaderViewHolder vh;
		if (convertView == null) {
			View view = inflater.inflate(R.layout.listheader_articles, parent, false);
			vh = HeaderViewHolder.create((RelativeLayout) view);
			view.setTag(vh);
		}
		else {
			vh = (HeaderViewHolder) convertView.getTag();
		}

		/** set the views values in the view **/
		Article article = getItem(position);
		
		// The reverse lookup scans the whole map; an index of -1 matches no letter, so those
		// articles share a "-" header.
		String alphabetLetter = getKeyByValue(alphabet, article.alphabetIndex);
		if(alphabetLetter != null) {
			vh.headline.setText(alphabetLetter);
		}
		else {
			vh.headline.setText("-");
		}
		
		return vh.rootView;
	}
	
	/**
	 * Linear search that returns the first key whose value equals the given one, or null if none
	 * matches; with distinct values, as in alphabet, the answer is unique.
	 */
	public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
	    for (Map.Entry<T, E> entry : map.entrySet()) {
	        if (value.equals(entry.getValue())) {
	            return entry.getKey();
	        }
	    }
	    return null;
	}

	@Override
	public long getHeaderId(int position) {
		// Equal ids mark the rows that share one sticky header, which is why the list must be
		// sorted by this same index.
		return articles.get(position).alphabetIndex;
	}
	
	/**
	 * Plain data holder; articleCategory is set only for entries of the hand-built menus, where it
	 * names the server category to open next.
	 */
	public static class Article {
		String title;
		long id;
		long alphabetIndex;
		String imageUrl;
		String text;
		String videoUrl;
		String articleCategory = null;
	}
	
	public class ArticleComparator implements Comparator<Article> {
	    @Override
	    public int compare(Article a1, Article a2) {
	    	// Boxing to Long supplies compareTo, giving ascending order by index.
	    	Long a1Long = a1.alphabetIndex;
	        return a1Long.compareTo(a2.alphabetIndex);
	    }
	}
	
	/**
	 * Caches the title view of one row layout.
	 */
	private static class ViewHolder {
		public final RelativeLayout rootView;
		public final TextView title;

	    private ViewHolder(RelativeLayout rootView, TextView title) {
	      this.rootView = rootView;
	      this.title = title;
	    }
	    public static ViewHolder create(RelativeLayout rootView) {
	      TextView title = (TextView) rootView.findViewById(R.id.title);
	      return new ViewHolder(rootView, title);
	    }
    }
	
	/**
	 * Caches the headline view of one header layout.
	 */
	private static class HeaderViewHolder {
		public final RelativeLayout rootView;
		public final TextView headline;

	    private HeaderViewHolder(RelativeLayout rootView, TextView headline) {
	      this.rootView = rootView;
	      this.headline = headline;
	    }
	    public static HeaderViewHolder create(RelativeLayout rootView) {
	      TextView headline = (TextView) rootView.findViewById(R.id.headline);
	      return new HeaderViewHolder(rootView, headline);
	    }
    }
}
