// Part of the API server replacement (see ApiServer): a registered account.
package apiserver;

import com.google.gson.JsonObject;

public class User {
	public String Id;
	public String Mobile;
	public String Password;
	public int RoleId;
	public String AccessToken;
	public String Name = "";
	/** Fields the other areas keep for the account (profile, wallet...). */
	public final JsonObject extra = new JsonObject();
}
