/*
 * Builds the AI prompt templates anew on every call and picks them by category name.
 * getPromptTemplates makes seven fixed lists, each item pairing an icon, a title, a description
 * and a prompt prefix. It then returns the list whose category matches, or all seven joined in the
 * order they are declared for "All", or an empty list for any other name. Nothing is cached or
 * kept between calls.
 */
package prompts

import com.my.notepad.R
import prompts.PromptItem as PromptTemplate

/**
 * The AI prompt templates the editor and the prompt explorer offer, by category.
 */
object PromptTemplates {

/**
 * Every list is rebuilt on each call, so callers get new list instances each time; "All" yields 4
 * + 7 + 3 + 6 + 5 + 2 + 3 = 30 templates.
 */
fun getPromptTemplates(category: String): List<PromptTemplate> {
    // Each prompt ends with a space or ": " so the user's text can be appended directly.
    val contentList = listOf(
        PromptTemplate(
            R.drawable.ic_brain,
            "Brain storm ideas",
            "Brain storm ideas for any topic",
            "Brain storm ideas on "
        ),
        PromptTemplate(
            R.drawable.ic_blogpost,
            "Blog post",
            "Write a professional blog post",
            "Write a professional blog post about "
        ),
        PromptTemplate(
            R.drawable.ic_pressrelease,
            "Press release",
            "Write a press release",
            "Write a press release about "
        ),
        PromptTemplate(
            R.drawable.ic_essay,
            "Essay",
            "Write an essay about any topic",
            "Write an essay about "
        )
    )

    // Business has seven templates. In "All" they follow the four content ones, so they take
    // zero-based positions 4 through 10.
    val businessList = listOf(
        PromptTemplate(
            R.drawable.ic_email,
            "Business Email",
            "Write a business email for any purposes",
            "Write a business email to "
        ),
        PromptTemplate(
            R.drawable.ic_minute,
            "Meeting minutes",
            "Write a meeting minutes template",
            "Write a meeting minutes template for "
        ),
        PromptTemplate(
            R.drawable.ic_marketingplan,
            "Marketing plan",
            "Provide a template for a marketing plan",
            "Write a marketing plan template for "
        ),
        PromptTemplate(
            R.drawable.ic_jobpost,
            "Job post",
            "Write a job description that attracts ideal candidates for position",
            "Write a job description that attracts ideal candidates for position "
        ),
        PromptTemplate(
            R.drawable.ic_cv,
            "CV letter",
            "Write an efficient CV letter",
            "Write an efficient CV letter for position "
        ),
        PromptTemplate(
            R.drawable.ic_branding,
            "Brand generator",
            "Come up with a great name for brand my brand or product about",
            "Come up with a great name for brand my brand or product about "
        ),
        PromptTemplate(
            R.drawable.ic_slogan,
            "Slogan",
            "Create a category slogan for your business",
            "Create a category slogan for your business about "
        ),
    )

    // Story reuses the slogan icon, so the icon alone does not tell two templates apart. In "All"
    // these three take positions 11 to 13, after 4 content and 7 business templates.
    val creativeList = listOf(
        PromptTemplate(
            R.drawable.ic_slogan,
            "Story",
            "Generate a story from a given subject",
            "Generate a story from this subject: "
        ),
        PromptTemplate(
            R.drawable.ic_lyrics,
            "Lyrics",
            "Generate lyrics of a song for any music genre",
            "Generate lyrics of this song: "
        ),
        PromptTemplate(
            R.drawable.ic_poem,
            "Poem",
            "Generate poem in different style",
            "Generate a poem about "
        ),
    )

    // Personal has six templates. In "All" they start at position 14, after 4 content, 7 business
    // and 3 creative ones, and end at 19.
    val personalList = listOf(
        PromptTemplate(
            R.drawable.ic_birthday,
            "Birthday",
            "Send sincere birthday wishes for your loved ones",
            "Write a sincere birthday wish for "
        ),
        PromptTemplate(
            R.drawable.ic_traveling,
            "Travel plan",
            "Organize a travel plan to visit any places",
            "Organize a travel plan to visit "
        ),
        PromptTemplate(
            R.drawable.ic_bithdayplan,
            "Birthday plan",
            "Organize a birthday plan for your loved ones",
            "Organize a birthday plan for "
        ),
        PromptTemplate(
            R.drawable.ic_apologize,
            "Apology",
            "Apologize for the mistake",
            "Write an apology for my mistake "
        ),
        PromptTemplate(
            R.drawable.ic_invite,
            "Invitation",
            "Write the perfect event invitation",
            "Write the perfect event invitation for an event "
        ),
        PromptTemplate(
            R.drawable.ic_pickline,
            "Pick Up line",
            "Write a conversation opener for online dating",
            "Write a conversation opener for online dating "
        )
    )

    // Social has five templates, at positions 20 to 24 of "All". Each prefix ends in "about " so
    // the user's topic follows directly.
    val socialList = listOf(
        PromptTemplate(
            R.drawable.ic_tweet,
            "Tweet",
            "Craft Tweets that will grab your readers attraction",
            "Craft Tweets that will grab my readers attraction about "
        ),
        PromptTemplate(
            R.drawable.ic_facebook,
            "Facebook Post",
            "Write Facebook post that will reach my audience",
            "Write Facebook post that will reach my audience about "
        ),
        PromptTemplate(
            R.drawable.ic_linkedin,
            "LinkedIn Post",
            "Write an attention-grabbing post on LinkedIn",
            "Write an attention-grabbing post on LinkedIn about "
        ),
        PromptTemplate(
            R.drawable.ic_instagram,
            "Instagram Caption",
            "Writing good instagram caption for your audience",
            "Writing good instagram caption for my audience about "
        ),
        PromptTemplate(
            R.drawable.ic_tiktok,
            "Tiktok Caption",
            "Writing view-generating captions for viral TikTok",
            "Writing view-generating captions for viral TikTok about "
        )
    )

    // Food is the shortest list, with two templates, at positions 25 and 26 of "All".
    val foodList = listOf(
        PromptTemplate(
            R.drawable.ic_recipe,
            "Recipe",
            "Get recipe for any food dishes",
            "Get recipe for "
        ),
        PromptTemplate(
            R.drawable.ic_dietplan,
            "Diet plan",
            "Write customized meal plan",
            "Write customized meal plan to "
        )
    )

    // Fun closes "All" at positions 27 to 29. Its category key is "For Fun", not "Fun", so a
    // lookup of "Fun" returns the empty list.
    val funList = listOf(
        PromptTemplate(
            R.drawable.ic_emoji,
            "Movies to Emoji",
            "Turn movie titles into emojis",
            "Turn these movie titles into emojis: "
        ),
        PromptTemplate(
            R.drawable.ic_joke,
            "Tell Joke",
            "Write funny jokes to tell my friends",
            "Write funny jokes to tell my friends about "
        ),
        PromptTemplate(
            R.drawable.ic_conversation,
            "Conversation",
            "Write a conversation between two characters",
            "Write a conversation between two characters: "
        ),
    )

    // Matching is exact and case-sensitive. Unknown categories give an empty list, and "All" keeps
    // the order of the lists above.
    return when (category) {
        "All" -> contentList + businessList + creativeList + personalList + socialList + foodList + funList
        "Content" -> contentList
        "Business" -> businessList
        "Creative" -> creativeList
        "Personal" -> personalList
        "Social" -> socialList
        "Food" -> foodList
        "For Fun" -> funList
        else -> emptyList()
    }
}
}
