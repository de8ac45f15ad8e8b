/*
 * Holds one key id; as a data class, equality compares keyId.
 */
package app.ads.inventory

data class AdUnitsRankItem(
    val keyId: String
)
