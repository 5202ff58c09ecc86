/*
 * Fluent builder that stores the action and category under fixed keys in the inherited map and
 * returns itself for chaining.
 */
package app.tracking;

public class ParamsBuilder extends ParamMap {

	public ParamsBuilder() {
		super();
	}

	/**
	 * Builtin parameter
	 */
	public ParamsBuilder setAction(String action) {
		put("_action_", (Object) action);
		return this;
	}

	/**
	 * Builtin parameter
	 */
	public ParamsBuilder setCategory(String category) {
		put("_category_", (Object) category);
		return this;
	}
}
