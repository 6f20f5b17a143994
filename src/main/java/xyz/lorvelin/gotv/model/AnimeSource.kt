/*
 * Each enum constant describes one remote catalogue by a short source code and a built-in base
 * URL. The shared url property resolves the address callers should actually use. Lookups go
 * through url rather than baseUrl, so a value saved in UrlStore under the constant's lowercased
 * name replaces the hard-coded address each time it is read. The constants hold no mutable state
 * of their own, and any change in the resolved address comes from UrlStore alone.
 */
package xyz.lorvelin.gotv.model

import java.util.Locale

import unnamed.UrlStore

/**
 * Constant names double as store keys, since url lowercases name to look up overrides, so renaming
 * a constant orphans any address saved under the old key.
 */
enum class AnimeSource {
    /**
     * Every constant overrides both animeSourceCode and baseUrl as getters, so each read returns
     * the same literal rather than a stored field.
     */
    ANIMEHAY {
        override val animeSourceCode: String
            get() = "AH"
        override val baseUrl: String
            get() = "http://animehay.tv"
    },
    IMDB {
        override val animeSourceCode: String
            get() = "IMDB"
        override val baseUrl: String
            get() = "https://m.imdb.com"
    },
    SITE_123MOVIESFREE {
        override val animeSourceCode: String
            get() = "MMF"
        override val baseUrl: String
            get() = "https://123moviesfree.net"
    },
    SITE_0123MOVIE {
        override val animeSourceCode: String
            get() = "ZM"
        override val baseUrl: String
            get() = "https://ww4.0123movie.net"
    },
    MOVIES123 {
        override val animeSourceCode: String
            get() = "MMH"
        override val baseUrl: String
            get() = "https://movies123.mobi"
    },
    FLIXTOR {
        override val animeSourceCode: String
            get() = "FT"
        override val baseUrl: String
            get() = "https://flixtor.stream"
    },
    FLIXTORIS {
        override val animeSourceCode: String
            get() = "FTI"
        override val baseUrl: String
            get() = "https://flixtor.is"
    },
    PUBFILM {
        override val animeSourceCode: String
            get() = "PF"
        override val baseUrl: String
            get() = "https://pubfilm.xyz"
    },
    CMOVIES {
        override val animeSourceCode: String
            get() = "CM"
        override val baseUrl: String
            get() = "https://ww3.cmovies.co"
    },
    M4UFREE {
        override val animeSourceCode: String
            get() = "M4U"
        override val baseUrl: String
            get() = "https://m4ufree.fun"
    },
    SEEHD {
        override val animeSourceCode: String
            get() = "SH"
        override val baseUrl: String
            get() = "https://seehd.nl"
    },
    YESMOVIES {
        override val animeSourceCode: String
            get() = "YM"
        override val baseUrl: String
            get() = "https://yesmovies.ag"
    },
    THEM4FREE {
        override val animeSourceCode: String
            get() = "T4F"
        override val baseUrl: String
            get() = "http://them4ufree.info"
    },
    LOSMOVIES {
        override val animeSourceCode: String
            get() = "LM"
        override val baseUrl: String
            get() = "https://losmovies.live"
    },
    BFLIX {
        override val animeSourceCode: String
            get() = "BF"
        override val baseUrl: String
            get() = "https://bflix.to"
    },
    SITE_5MOVIES {
        override val animeSourceCode: String
            get() = "5M"
        override val baseUrl: String
            get() = "https://5movies.to"
    },
    MIRADETODO {
        override val animeSourceCode: String
            get() = "MR"
        override val baseUrl: String
            get() = "https://miradetodo.co"
    },
    SWATCHSERIES {
        override val animeSourceCode: String
            get() = "SS"
        override val baseUrl: String
            get() = "https://www1.watch-series.la"
    },
    MOTV {
        override val animeSourceCode: String
            get() = "MTV"
        override val baseUrl: String
            get() = "https://thewebpanel.motv.top"
    },
    PUTLOCKER {
        override val animeSourceCode: String
            get() = "PL"
        override val baseUrl: String
            get() = "https://ww1.putlocker.vip"
    },
    GOSTREAM {
        override val animeSourceCode: String
            get() = "GS"
        override val baseUrl: String
            get() = "https://gostream.site"
    },
    HDONLINE {
        override val animeSourceCode: String
            get() = "HO"
        override val baseUrl: String
            get() = "https://w9.hdonline.eu"
    },
    LOOKMOVIE {
        override val animeSourceCode: String
            get() = "LM"
        override val baseUrl: String
            get() = "https://lookmovie.io"
    },
    SOLARMOVIE {
        override val animeSourceCode: String
            get() = "SM"
        override val baseUrl: String
            get() = "https://www2.solarmovie.to"
    },
    FLIXANITY {
        override val animeSourceCode: String
            get() = "FA"
        override val baseUrl: String
            get() = "https://flixanity.app"
    },
    PRIMEWIRE {
        override val animeSourceCode: String
            get() = "PW"
        override val baseUrl: String
            get() = "https://www.primewire.ag"
    },
    THEMOVIEDB {
        override val animeSourceCode: String
            get() = "TMDB"
        override val baseUrl: String
            get() = "https://api.themoviedb.org"
    };

    /**
     * The empty default is reached by no current constant, because every one above overrides it; a
     * newly added constant that skips the override reports an empty code.
     */
    open val animeSourceCode: String
        get() = ""

    /**
     * Being abstract, the compiler rejects a new constant that omits its base URL; this value is
     * the fallback url returns when no override is stored.
     */
    abstract val baseUrl: String

    // A stored override for this source wins over the built-in base URL.
    val url: String
        get() {
            // The key is name lowercased with the default locale, e.g. SITE_5MOVIES is read as
            // "site_5movies"; with an empty default, a missing entry and a stored empty string
            // look the same here.
            val baseUrlPref = UrlStore.get(this.name.lowercase(Locale.getDefault()), "")
            // Any non-empty stored value is returned as is, with no check that it is a well-formed
            // URL; setting the entry back to empty restores baseUrl.
            return if (baseUrlPref.isNotEmpty()) baseUrlPref else this.baseUrl
        }
}
