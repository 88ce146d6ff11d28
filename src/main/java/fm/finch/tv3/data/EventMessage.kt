/*
 * Carries an action name with an optional boolean and string payload.
 */
package fm.finch.tv3.data

data class EventMessage (var action: String,
                         var booleanVal: Boolean,
                         var stringVal: String?) {

    constructor(action: String) : this(action, false, null)
}
