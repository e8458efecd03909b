package com.velrovan.czechbible.databases

import android.content.Context
import com.google.gson.Gson
import com.velrovan.czechbible.Entity.roomEntity.book
import com.velrovan.czechbible.Entity.roomEntity.verse
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * The bible text shipped with the app, written to the verse and book tables at first run as bible
 * 0: a small sample of the Bible kralická (1613, public domain) and the names of all 66 books.
 * Books, chapters and verses count from 0. Other bibles are downloaded into the same tables.
 */
object BibleText {
    val bookNames = listOf(
        "Genesis", "Exodus", "Leviticus", "Numeri", "Deuteronomium", "Jozue", "Soudců", "Rút",
        "1. Samuelova", "2. Samuelova", "1. Královská", "2. Královská", "1. Paralipomenon",
        "2. Paralipomenon", "Ezdráš", "Nehemiáš", "Ester", "Job", "Žalmy", "Přísloví", "Kazatel",
        "Píseň Šalomounova", "Izaiáš", "Jeremiáš", "Pláč Jeremiášův", "Ezechiel", "Daniel", "Ozeáš",
        "Joel", "Ámos", "Abdiáš", "Jonáš", "Micheáš", "Nahum", "Abakuk", "Sofoniáš", "Aggeus",
        "Zachariáš", "Malachiáš",
        "Matouš", "Marek", "Lukáš", "Jan", "Skutky apoštolů", "Římanům", "1. Korintským",
        "2. Korintským", "Galatským", "Efezským", "Filipským", "Koloským", "1. Tesalonickým",
        "2. Tesalonickým", "1. Timoteovi", "2. Timoteovi", "Titovi", "Filemonovi", "Židům", "Jakubův",
        "1. Petrův", "2. Petrův", "1. Janův", "2. Janův", "3. Janův", "Judův", "Zjevení Janovo"
    )

    /** Books 0-38 are the old testament, 39-65 the new. */
    const val OLD_TESTAMENT_BOOKS = 39

    /** (book, chapter) to the verses of that chapter, as the sample has them. */
    private val chapters = listOf(
        Pair(0, 0) to listOf(
            "Na počátku stvořil Bůh nebe a zemi.",
            "Země pak byla nesličná a pustá, a tma byla nad propastí, a Duch Boží vznášel se nad vodami.",
            "I řekl Bůh: Buď světlo! I bylo světlo.",
            "A viděl Bůh světlo, že bylo dobré; i oddělil Bůh světlo od tmy.",
            "A nazval Bůh světlo dnem, a tmu nazval nocí. I byl večer a bylo jitro, den první.",
            "Řekl také Bůh: Buď obloha u prostřed vod, a děl vody od vod.",
            "I učinil Bůh tu oblohu, a oddělil vody, kteréž byly pod oblohou, od vod, kteréž byly nad oblohou. A stalo se tak.",
            "I nazval Bůh oblohu nebem. I byl večer a bylo jitro, den druhý.",
            "Řekl také Bůh: Shromažďte se vody, kteréž jsou pod nebem, v místo jedno, a ukaž se místo suché. I stalo se tak.",
            "A nazval Bůh místo suché zemí, a shromáždění vod nazval moři. A viděl Bůh, že to bylo dobré."
        ),
        Pair(0, 1) to listOf(
            "A tak dokonána jsou nebesa i země, i všecko vojsko jejich.",
            "A dokonal Bůh dne sedmého dílo své, kteréž byl učinil; i odpočinul v den sedmý ode všeho díla svého, kteréž byl učinil.",
            "I požehnal Bůh dne sedmého, a posvětil ho; nebo v něm odpočinul ode všeho díla svého, kteréž byl stvořil Bůh, aby učinil."
        ),
        Pair(18, 0) to listOf(
            "Blahoslavený muž, kterýž nechodí po radě bezbožných, a na cestě hříšných nestojí, a na stolici posměvačů nesedá.",
            "Ale v zákoně Hospodinově jest líbost jeho, a o zákonu jeho přemyšluje dnem i nocí."
        ),
        Pair(18, 22) to listOf(
            "Žalm Davidův. Hospodin jest můj pastýř, nebudu míti nedostatku.",
            "Na pastvách zelených pase mne, k vodám tichým mne přivodí.",
            "Duši mou občerstvuje, vodí mne po stezkách spravedlnosti pro jméno své.",
            "Byť mi se dostalo jíti přes údolí stínu smrti, nebudu se báti zlého, nebo ty se mnou jsi; prut tvůj a hůl tvá, toť mne potěšuje.",
            "Strůjíš před oblíčejem mým stůl naproti nepřátelům mým, olejem hlavu mou pomazuješ, kalich můj naléváš vrchovatě.",
            "Jistě žeť dobrota a milosrdenství provázeti mne budou po všecky dny života mého, a přebývati budu v domě Hospodinově za dlouhé časy."
        ),
        Pair(42, 0) to listOf(
            "Na počátku bylo Slovo, a to Slovo bylo u Boha, a to Slovo byl Bůh.",
            "To bylo na počátku u Boha.",
            "Všecky věci skrze ně učiněny jsou, a bez něho nic není učiněno, což učiněno jest.",
            "V něm byl život, a život byl světlo lidí.",
            "A to světlo ve tmách svítí, ale tmy ho neobsáhly."
        )
    )

    fun books(): List<book> = bookNames.mapIndexed { index, name -> book(index, name) }

    fun verses(): List<verse> = chapters.flatMap { (ref, texts) ->
        texts.mapIndexed { index, text -> verse(book_num = ref.first, chapter_num = ref.second, verse_num = index, content = text) }
    }

    /** Fills the tables once, when they hold none of the app's own bible. */
    fun fill(dao: verseDao) {
        if (dao.count(0) == 0) {
            dao.insertBooks(books())
            dao.insertVerses(verses())
        }
    }

    /** The bible that the screens read: the chosen one (BIBLECATEGORYVALUE) when its text is on the device, else the app's own (0). */
    fun reading(context: Context, dao: verseDao): Int =
        utils.sharedHelper.getInt(context, "BIBLECATEGORYVALUE").takeIf { dao.count(it) > 0 } ?: 0

    /** A bible's text as its bibleContentURL_android file holds it: the book names and each chapter's verses. */
    class Content(val books: List<String>, val chapters: List<Chapter>)
    class Chapter(val book: Int, val chapter: Int, val verses: List<String>)

    /**
     * Downloads the bible's text from its address into the tables under its id, unless it has no
     * address or is already here. False when it isn't here and can't be had.
     */
    suspend fun download(context: Context, bible: Int, address: String): Boolean = withContext(Dispatchers.IO) {
        val dao = RoomDB.getDatabase(context).verseDao()
        if (address.isEmpty() || dao.count(bible) > 0) return@withContext true
        if (!checkForInternet(context)) return@withContext false
        try {
            val content = Gson().fromJson(URL(address).readText(), Content::class.java)
            dao.insertBooks(content.books.mapIndexed { index, name -> book(index, name, bible) })
            dao.insertVerses(content.chapters.flatMap { ref ->
                ref.verses.mapIndexed { index, text -> verse(book_num = ref.book, chapter_num = ref.chapter, verse_num = index, content = text, bible = bible) }
            })
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
