package app.ui.common.base

/**
 * An entry of a saved list, read back through ArrayListTypeToken.
 */
class ParentEntry
