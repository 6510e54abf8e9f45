/*
 * Static helpers with no shared state. getSystemTime and getTimeSecondDiff round times to whole
 * seconds by passing them through the "yyyy/MM/dd HH:mm:ss" pattern. HanToZen trims and
 * upper-cases text, then widens half-width ASCII and katakana through a lookup table it rebuilds
 * on every call. It hands two characters of its mode string to TrimString as the half-width and
 * full-width space codes. strHtmlEscape turns plain text into HTML-safe text.
 */
package jp.co.lanlador.waltz.common;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class WaltzUtil {

	// 引数なし、DB登録用のタイムスタンプを返す
	public static Timestamp getSystemTime() throws ParseException {

		// 現在時刻取得
		Calendar cal = Calendar.getInstance();

		// 年を取得
		int iyears = cal.get(Calendar.YEAR);

		// 月を取得
		int imonth = cal.get(Calendar.MONTH) + 1;

		// 日を取得
		int ihour = cal.get(Calendar.DATE);

		// 時を取得
		int iminute = cal.get(Calendar.HOUR_OF_DAY);

		// 分を取得
		int isecond = cal.get(Calendar.MINUTE);

		// 秒を取得
		int idate = cal.get(Calendar.SECOND);

		// Builds the current local time as text such as "2024/3/5 9:7:2", without zero padding;
		// the variables hold year, month, day of month, hour, minute and second in that order,
		// whatever their names.
		StringBuffer time = new StringBuffer("");

		time.append(Integer.toString(iyears));

		// 区切り文字：スラッシュ
		time.append("/");

		time.append(Integer.toString(imonth));

		// 区切り文字：スラッシュ
		time.append("/");

		time.append(Integer.toString(ihour));

		// 区切り文字：スペース
		time.append(" ");

		time.append(iminute);

		// 区切り文字：コロン
		time.append(":");

		time.append(isecond);

		// 区切り文字：コロン
		time.append(":");

		// Parsing the text back through SimpleDateFormat drops the Calendar's milliseconds, so the
		// returned Timestamp falls on a whole second in the default time zone.
		time.append(idate);

		// DB登録用のタイムスタンプ
		Timestamp TsTime = new Timestamp(new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss").parse(time.toString()).getTime());

		return TsTime;
	}

	// 半角文字を全角文字に変換
	public static String HanToZen(String s, String mode) {

		// モード指定がない場合は変換しない
		if ("".equals(mode) || null == mode) {
			return s;
		}

		String text = s;
		String str = "";
		// Keys are one half-width character, or a half-width kana followed by its voiced or
		// semi-voiced mark; values are the full-width form.
		HashMap<String, String> table = new HashMap<String, String>();

		table.put("0", "０");
		table.put("1", "１");
		table.put("2", "２");
		table.put("3", "３");
		table.put("4", "４");
		table.put("5", "５");
		table.put("6", "６");
		table.put("7", "７");
		table.put("8", "８");
		table.put("9", "９");
		table.put("a", "ａ");
		table.put("b", "ｂ");
		table.put("c", "ｃ");
		table.put("d", "ｄ");
		table.put("e", "ｅ");
		table.put("f", "ｆ");
		table.put("g", "ｇ");
		table.put("h", "ｈ");
		table.put("i", "ｉ");
		table.put("j", "ｊ");
		table.put("k", "ｋ");
		table.put("l", "ｌ");
		table.put("m", "ｍ");
		table.put("n", "ｎ");
		table.put("o", "ｏ");
		table.put("p", "ｐ");
		table.put("q", "ｑ");
		table.put("r", "ｒ");
		table.put("s", "ｓ");
		table.put("t", "ｔ");
		table.put("u", "ｕ");
		table.put("v", "ｖ");
		table.put("w", "ｗ");
		table.put("x", "ｘ");
		table.put("y", "ｙ");
		table.put("z", "ｚ");
		table.put("A", "Ａ");
		table.put("B", "Ｂ");
		table.put("C", "Ｃ");
		table.put("D", "Ｄ");
		table.put("E", "Ｅ");
		table.put("F", "Ｆ");
		table.put("G", "Ｇ");
		table.put("H", "Ｈ");
		table.put("I", "Ｉ");
		table.put("J", "Ｊ");
		table.put("K", "Ｋ");
		table.put("L", "Ｌ");
		table.put("M", "Ｍ");
		table.put("N", "Ｎ");
		table.put("O", "Ｏ");
		table.put("P", "Ｐ");
		table.put("Q", "Ｑ");
		table.put("R", "Ｒ");
		table.put("S", "Ｓ");
		table.put("T", "Ｔ");
		table.put("U", "Ｕ");
		table.put("V", "Ｖ");
		table.put("W", "Ｗ");
		table.put("X", "Ｘ");
		table.put("Y", "Ｙ");
		table.put("Z", "Ｚ");
		table.put("ｱ", "ア");
		table.put("ｲ", "イ");
		table.put("ｳ", "ウ");
		table.put("ｴ", "エ");
		table.put("ｵ", "オ");
		table.put("ｶ", "カ");
		table.put("ｷ", "キ");
		table.put("ｸ", "ク");
		table.put("ｹ", "ケ");
		table.put("ｺ", "コ");
		table.put("ｻ", "サ");
		table.put("ｼ", "シ");
		table.put("ｽ", "ス");
		table.put("ｾ", "セ");
		table.put("ｿ", "ソ");
		table.put("ﾀ", "タ");
		table.put("ﾁ", "チ");
		table.put("ﾂ", "ツ");
		table.put("ﾃ", "テ");
		table.put("ﾄ", "ト");
		table.put("ﾅ", "ナ");
		table.put("ﾆ", "ニ");
		table.put("ﾇ", "ヌ");
		table.put("ﾈ", "ネ");
		table.put("ﾉ", "ノ");
		table.put("ﾊ", "ハ");
		table.put("ﾋ", "ヒ");
		table.put("ﾌ", "フ");
		table.put("ﾍ", "ヘ");
		table.put("ﾎ", "ホ");
		table.put("ﾏ", "マ");
		table.put("ﾐ", "ミ");
		table.put("ﾑ", "ム");
		table.put("ﾒ", "メ");
		table.put("ﾓ", "モ");
		table.put("ﾔ", "ヤ");
		table.put("ﾕ", "ユ");
		table.put("ﾖ", "ヨ");
		table.put("ﾗ", "ラ");
		table.put("ﾘ", "リ");
		table.put("ﾙ", "ル");
		table.put("ﾚ", "レ");
		table.put("ﾛ", "ロ");
		table.put("ﾜ", "ワ");
		table.put("ｦ", "ヲ");
		table.put("ﾝ", "ン");
		table.put("ｧ", "ァ");
		table.put("ｨ", "ィ");
		table.put("ｩ", "ゥ");
		table.put("ｪ", "ェ");
		table.put("ｫ", "ォ");
		table.put("ｯ", "ッ");
		table.put("ｬ", "ャ");
		table.put("ｭ", "ュ");
		table.put("ｮ", "ョ");
		table.put(" ", "　");
		table.put("ｰ", "ー");

		table.put("｡", "。");
		table.put("､", "、");
		table.put("･", "・");
		table.put("｢", "「");
		table.put("｣", "」");
		table.put("ﾞ", "゛");
		table.put("ﾟ", "゜");
		// ========== 二文字のやつ ==========
		table.put("ｳﾞ", "ヴ");
		table.put("ｶﾞ", "ガ");
		table.put("ｷﾞ", "ギ");
		table.put("ｸﾞ", "グ");
		table.put("ｹﾞ", "ゲ");
		table.put("ｺﾞ", "ゴ");
		table.put("ｻﾞ", "ザ");
		table.put("ｼﾞ", "ジ");
		table.put("ｽﾞ", "ズ");
		table.put("ｾﾞ", "ゼ");
		table.put("ｿﾞ", "ゾ");
		table.put("ﾀﾞ", "ダ");
		table.put("ﾁﾞ", "ヂ");
		table.put("ﾂﾞ", "ヅ");
		table.put("ﾃﾞ", "デ");
		table.put("ﾄﾞ", "ド");
		table.put("ﾊﾞ", "バ");
		table.put("ﾋﾞ", "ビ");
		table.put("ﾌﾞ", "ブ");
		table.put("ﾍﾞ", "ベ");
		table.put("ﾎﾞ", "ボ");
		table.put("ﾊﾟ", "パ");
		table.put("ﾋﾟ", "ピ");
		table.put("ﾌﾟ", "プ");
		table.put("ﾍﾟ", "ペ");
		table.put("ﾎﾟ", "ポ");
		// ==========================
		table.put("<", "＜");
		table.put(">", "＞");
		table.put("=", "＝");
		table.put("!", "！");
		table.put("\"", "”");
		table.put("#", "＃");
		table.put("$", "＄");
		table.put("%", "％");
		table.put("&", "＆");
		table.put("'", "’");
		table.put("(", "（");
		table.put(")", "）");
		table.put("@", "＠");
		table.put("\\", "￥");
		table.put("/", "／");
		table.put("*", "＊");
		table.put("-", "－");
		table.put("+", "＋");
		table.put(".", "．");

		char[] modes = { };
		modes = new char[16];

		for (int i = 0; i < mode.length(); i++) {
			modes[i] = mode.charAt(i);
		}

		StringBuffer sb = new StringBuffer();

		// ===========スペースの除去===========
		// 変数をtrim
		text = TrimString(text, modes[2], modes[3]);
		// 変数を大文字に一括変換
		if (modes[1] != '1') {
			// Upper-casing happens before lookup, so the lowercase a-z entries are only reached
			// when the second mode character is '1'.
			text = text.toUpperCase();
		}

		if (modes[0] == '1') {
			return text;
		}

		// ===================================

		for (int i = 0; i < text.length(); i++) {
			str = new String();
			// For the last character b2 keeps its ' ' default, which is not a sound mark, so that
			// character takes the single-character path.
			char b1 = ' ';
			char b2 = ' ';

			b1 = text.charAt(i);

			if (i + 1 < text.length()) {
				b2 = text.charAt(i + 1);
			}

			// Looks one character ahead: "ｶﾞ" matches a two-character key and becomes "ガ", with i
			// advanced past the mark; "ｱﾞ" has no such key, so "ｱ" becomes "ア" here and the mark
			// becomes "゛" on the next pass.
			if (b2 == 'ﾞ' || b2 == 'ﾟ') {
				// 結合して、変換
				str = String.valueOf(b1) + String.valueOf(b2);

				// 変換後の値がない場合はそのまま
				if (table.get(str) == null) {
					str = table.get(String.valueOf(b1));

					if (str == null) {
						sb.append(b1);
					} else {
						sb.append(str);
					}
				} else {
					sb.append(table.get(str));
					i++;
				}
			} else {
				str = table.get(String.valueOf(b1));

				// 変換後の値がない場合はそのまま文字を連結する
				if (str == null) {
					// Characters with no table entry, such as kanji, ',' or ':', are copied
					// unchanged.
					sb.append(b1);
				} else {
					sb.append(str);
				}
			}
		}

		return sb.toString();
	}

	// 開始時刻と終了時刻の差分を秒で出力（引数：差分の小さい時間、差分の大きい時間）
	public static long getTimeSecondDiff(Timestamp beforeTime,
			Timestamp afterTime) throws ParseException {

		// Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f..."; the substrings below keep the date
		// and time without the fraction and rebuild them with slashes for the parser.
		String beforeDate = "";

		String afterDate = "";

		String beforeTime2 = "";

		String afterTime2 = "";

		String beforeSecond = "";

		String afterSecond = "";

		Date dateA = null;

		Date dateB = null;

		long stringA = 0;

		long stringB = 0;

		// The result is afterTime minus beforeTime in whole seconds, negative when the arguments
		// are swapped; fractions are dropped before subtracting, so 16:10:05.9 to 16:10:07.1 gives
		// 2, not 1.
		long diffSeconds = 0;

		// 出力フォーマットを変更 2010-10-25 16:10:05.0　→ 2010/10/25 16:10:05(受け取った引数から日付を抜き出す)
		beforeDate = beforeTime.toString().substring(0, 4) + "/"
				+ beforeTime.toString().substring(5, 7) + "/"
				+ beforeTime.toString().substring(8, 10);

		// 出力フォーマットを変更 2010-10-25 16:10:05.0　→ 2010/10/25 16:10:05(受け取った引数から日付を抜き出す)
		afterDate = afterTime.toString().substring(0, 4) + "/"
				+ afterTime.toString().substring(5, 7) + "/"
				+ afterTime.toString().substring(8, 10);

		// 出力フォーマットを変更 2010-10-25 16:10:05.0　→ 2010/10/25 16:10:05(受け取った引数から時刻を抜き出す)
		beforeTime2 = beforeTime.toString().substring(11, 19);

		// 出力フォーマットを変更 2010-10-25 16:10:05.0　→ 2010/10/25 16:10:05(受け取った引数から時刻を抜き出す)
		afterTime2 = afterTime.toString().substring(11, 19);

		// 引数を比較できるようにするため
		beforeSecond = beforeDate + " " + beforeTime2;

		// 引数を比較できるようにするため
		afterSecond = afterDate + " " + afterTime2;

		// フォーマット設定
		SimpleDateFormat srcDateFormat = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");

		// 引数を比較できるようにするため
		dateA = srcDateFormat.parse(beforeSecond);

		// 引数を比較できるようにするため
		dateB = srcDateFormat.parse(afterSecond);

		// 日付をミリ秒にする
		stringA = dateA.getTime();

		// 日付をミリ秒にする
		stringB = dateB.getTime();

		// 差分を秒単位で出力する
		diffSeconds = (stringB - stringA) / 1000;

		return diffSeconds;
	}

	// half：半角スペースの除去指定、full：全角スペースの除去指定（1：末尾、2：先頭、3：両方）
	public static String TrimString(String str, char half, char full) {

		String src = str;
		boolean req = true;

		// 先頭の空白除去
		while (req) {
			req = false;
			if (half == '2' || half == '3') {
				// ==半角スペース==
				if (!"".equals(src)) {
					if (src.startsWith(" ")) {
						req = true;
						src = src.substring(1);
					}
				}
			}
			if (full == '2' || full == '3') {
				// ==全角スペース==
				if (!"".equals(src)) {
					if (src.startsWith("　")) {
						req = true;
						src = src.substring(1);
					}
				}
			}
		}

		// 末尾の空白除去
		req = true;
		while (req) {
			req = false;
			if (half == '1' || half == '3') {
				// ==半角スペース==
				if (!"".equals(src)) {
					if (src.endsWith(" ")) {
						req = true;
						src = src.substring(0, src.length() - 1);
					}
				}
			}
			if (full == '1' || full == '3') {
				// ==全角スペース==
				if (!"".equals(src)) {
					if (src.endsWith("　")) {
						req = true;
						src = src.substring(0, src.length() - 1);
					}
				}
			}
		}
		return src;
	}

	/***************************************************************************
	 * 文字列のHtmlEscape処理
	 * 
	 * @param strSurce
	 *            処理対象文字列
	 * @return HTMLで扱える文字列
	 */
	public static String strHtmlEscape(String strSurce) {
		// "&" is replaced first so the ampersands added by the later entities are not escaped
		// again; "<b>" becomes "&lt;b&gt;", not "&amp;lt;b&amp;gt;".
		strSurce = strSurce.replaceAll("&", "&amp;");
		strSurce = strSurce.replaceAll("<", "&lt;");
		strSurce = strSurce.replaceAll(">", "&gt;");
		strSurce = strSurce.replaceAll("\"", "&quot;");
		// Every space becomes &nbsp;, so runs of spaces keep their width in the browser.
		strSurce = strSurce.replaceAll(" ", "&nbsp;");
		// The alternation takes "\r\n" as one break before trying "\n" alone; a lone "\r" is left
		// unchanged.
		strSurce = strSurce.replaceAll("\r\n|\n", "<br/>\n");
		return strSurce;
	}
}
