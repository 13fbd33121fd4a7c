package app.core

/**
 * A set of arbitrary attributes which can be passed to a CRM system.
 */
abstract class CrmAttributes(attr: Map<String, Any> = mutableMapOf()) : EventBase(0) {

    companion object

    @JvmField
    val attributes = mutableMapOf<String, Any>()

    init {
        // The entries are copied, so later changes to the passed map do not show here.
        attributes.putAll(attr)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Instances of different subclasses never compare equal, even with the same attributes.
        if (other?.javaClass != javaClass) return false
        return (other as CrmAttributes).attributes == attributes
    }

    override fun hashCode(): Int {
        return attributes.hashCode()
    }

    override fun toString(): String = "${javaClass.simpleName} ${attributes.toString()}"
}
