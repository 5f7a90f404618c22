import com.galnovex.nc.codevalidator.resparser.lang.LanglibManager;

/**
 * Example: loads the language resources of a home folder into the configured database.
 * Arguments: ncHome table dsName.
 */
public class LoadLangLib {
	public static void main(String[] args) throws Exception {
		LanglibManager manager = new LanglibManager();
		// doLangLib takes the table first, then the home, so the first two arguments are swapped
		// here.
		manager.doLangLib(args[1], args[0], args[2]);
		System.out.println("isInit: " + manager.isInit());
		System.out.println("repeats: " + LanglibManager.getCf().size());
	}
}
