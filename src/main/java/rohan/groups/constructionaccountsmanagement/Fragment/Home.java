/*
 * Holds one transaction; the public fields and no-argument constructor let Firebase fill it from
 * children with matching names.
 */
package rohan.groups.constructionaccountsmanagement.Fragment;

//data model

public class Home {

    public String Date, Type, Amount, Balance, Description;


    public Home() {
    }

    public Home(String Amount, String Balance, String Date, String Description, String Type) {

        this.Date = Date;
        this.Type = Type;
        this.Amount = Amount;
        this.Balance = Balance;
        this.Description = Description;

    }

}
